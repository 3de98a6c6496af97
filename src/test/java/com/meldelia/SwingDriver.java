package com.meldelia;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Finds the program's windows and components, and presses its buttons as a user would
 */
public class SwingDriver {

    /**
     * Waits for a shown window with this title; an "Error" window fails the test with its message
     */
    public static Window waitForWindow(String title) throws InterruptedException {
        return waitForWindow(window -> title.equals(title(window)));
    }

    public static Window waitForWindow(Predicate<Window> wanted) throws InterruptedException {
        // 600 rounds of 100 ms, so about a minute before giving up.
        for (int i = 0; i < 600; i++) {
            for (Window window : Window.getWindows()) {
                if (!window.isShowing())
                    continue;
                if (wanted.test(window)) {
                    // as a user, press nothing the instant it shows: a modal dialog shown from the conversion
                    // thread may not yet wait for its closing, and would then wait for ever
                    Thread.sleep(250);
                    return window;
                }
                // An Error window fails the test at once, instead of waiting out the whole minute
                // for a window that will not come.
                if ("Error".equals(title(window)))
                    fail("Error window: " + find(window, JLabel.class, l -> true).getText());
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No such window");
    }

    public static String title(Window window) {
        // Other windows have no title and give null, which never equals a wanted title.
        return window instanceof Frame ? ((Frame) window).getTitle() : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> matches) {
        for (Component child : root.getComponents()) {
            // Depth first, in component order: the first match wins, and null is returned if none
            // matches.
            if (type.isInstance(child) && matches.test((T) child))
                return (T) child;
            if (child instanceof Container) {
                T found = find((Container) child, type, matches);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** waits for a component that a shown window adds after it shows, such as a prompt's rows */
    public static <T extends Component> T waitForComponent(Container root, Class<T> type, Predicate<T> matches) throws InterruptedException {
        // 100 rounds of 50 ms, about 5 seconds.
        for (int i = 0; i < 100; i++) {
            T found = find(root, type, matches);
            if (found != null)
                return found;
            Thread.sleep(50);
        }
        throw new AssertionError("No such " + type.getSimpleName());
    }

    /** the input beside a row label of a prompt */
    public static Component input(Container prompt, String label) {
        JLabel rowLabel = find(prompt, JLabel.class, l -> l.getText().contains(label));
        Container rows = rowLabel.getParent();
        // The input is the component right after the label in the same parent; the label must
        // exist.
        return rows.getComponent(Arrays.asList(rows.getComponents()).indexOf(rowLabel) + 1);
    }

    public static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** presses the button as the user does, on the event dispatch thread, without waiting for what it opens */
    public static void click(Container root, String text) {
        AbstractButton button = button(root, text);
        // invokeLater, so a modal dialog opened by the click does not block the test thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** presses a button that closes its window, and waits until it is closed */
    public static void close(Window window, String text) throws InterruptedException {
        click(window, text);
        waitUntilClosed(window);
    }

    public static void waitUntilClosed(Window window) throws InterruptedException {
        // Up to about 5 seconds.
        for (int i = 0; i < 100 && window.isShowing(); i++)
            Thread.sleep(50);
        if (window.isShowing())
            fail(title(window) + " did not close");
    }
}
