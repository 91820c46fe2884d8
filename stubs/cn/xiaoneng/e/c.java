// Stand-in for the Xiaoneng customer-service chat SDK's chat-window parameters (cn.xiaoneng, under
// the short name e.c the app uses), a host service the registry does not serve.
package cn.xiaoneng.e;

/**
 * What the chat window is opened with: d the title of the page the user comes from, e that
 * page's address, b the app's name on the chat, c an extra note (may be null), and a two numeric
 * window options (0 for the default).
 */
public class c {
    public final Options a = new Options();
    public String b;
    public String c;
    public String d;
    public String e;

    public static class Options {
        public int a;
        public int b;
    }

    @Override
    public String toString() {
        return "title=" + d + " url=" + e + " app=" + b + " note=" + c + " options=" + a.a + "," + a.b;
    }
}
