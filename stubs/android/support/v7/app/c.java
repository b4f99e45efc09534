/*
 * Stand-in for the support library's alert dialog and its builder a_2, under the shrunken names
 * that the app calls, on the platform's android.app.AlertDialog.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
  private final AlertDialog dialog;

  c(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public void show() {
    dialog.show();
  }

  public static class a_2 {
    private final AlertDialog.Builder builder;

    public a_2(Context context) {
      builder = new AlertDialog.Builder(context);
    }

    /** The message. */
    public a_2 b(String message) {
      builder.setMessage(message);
      return this;
    }

    /** The positive button. */
    public a_2 a(DialogInterface.OnClickListener listener) {
      builder.setPositiveButton(android.R.string.ok, listener);
      return this;
    }

    /** The negative button. */
    public a_2 b(DialogInterface.OnClickListener listener) {
      builder.setNegativeButton(android.R.string.cancel, listener);
      return this;
    }

    /** The dialog. */
    public c a() {
      return new c(builder.create());
    }
  }
}
