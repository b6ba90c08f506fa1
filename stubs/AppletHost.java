/*
 * Stand-in for the web browser that hosted the applets (browsers no longer run applets).
 * Run against the built classes with the JDK's source launcher:
 *   java -cp target/classes stubs/AppletHost.java <applet class> [name=value ...]
 * It creates the applet, hands it the name=value parameters through an AppletStub, calls init()
 * and start(), shows it in a window, and calls stop() and destroy() when the window closes.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletHost {
    public static void main(String[] args) throws Exception {
        Map<String, String> parameters = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int split = args[i].indexOf('=');
            parameters.put(args[i].substring(0, split), args[i].substring(split + 1));
        }
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return parameters.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        // init() is called from this thread: the applets build their components with invokeAndWait.
        applet.init();
        applet.start();
        SwingUtilities.invokeAndWait(() -> {
            JFrame window = new JFrame(args[0]);
            window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    applet.stop();
                    applet.destroy();
                }
            });
            window.add(applet);
            window.pack();
            window.setVisible(true);
        });
    }
}
