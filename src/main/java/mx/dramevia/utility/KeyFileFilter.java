package mx.dramevia.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose extension was added.
 */
public class KeyFileFilter extends FileFilter {

    private String extensions = "";

    /**
     * ext is given without the dot, for example "pdf".
     */
    public void addExtension(String ext) {
        extensions += "*." + ext.toLowerCase() + " ";
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        int inx = name.lastIndexOf('.');
        return file.isDirectory() || (inx >= 0 && extensions.contains("*" + name.substring(inx) + " "));
    }

    @Override
    public String getDescription() {
        return extensions.trim();
    }
}
