/* Stand-in for the shrunken name of the support library's ContextCompat: the real one. */
package android.support.v4.content;

public class a_2 extends ContextCompat {
}
