/*
 * Base frame that puts a classpath image on the window as its icon, logging a warning instead of
 * failing when loading it throws.
 */
package com.meldelia.display;

import com.meldelia.settings.WindowManager;

import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * JFrame with an icon display inheritance class.
 *
 */
abstract public class FrameWithFavicon extends JFrame
{

    public FrameWithFavicon(String title)
    {
        super(title);
    }

    /**
     * JFrame's constructor calls this, so it runs inside super(title), before subclass fields are
     * set.
     */
    @Override
    protected void frameInit()
    {
        super.frameInit();
        try {
            ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("resources/images/favicon-32x32.png"));
            setIconImage(icon.getImage());
        } catch (Exception e) {
        	// The frame still opens, keeping the default icon.
        	WindowManager.mwLogger.log(Level.WARNING, "Favicon error", e);
        }
    }
}
