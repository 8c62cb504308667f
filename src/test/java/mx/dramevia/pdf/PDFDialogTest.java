/*
 * Drives PDFDialog's buttons through the Swing event thread and checks the results: a saved PDF
 * identical to the input, a 612 by 792 PNG, nothing saved for an empty title, closing on Salir,
 * and Enviar writing SIE.pdf under the home folder while copying a page image to the clipboard.
 * show() opens the dialog without blocking the test and polls until it is visible, and chooser()
 * finds the file chooser that a button opens. The system properties user.dir.choose and user.home
 * are pointed at a temporary folder so that every file lands where the test looks.
 */
package mx.dramevia.pdf;

import static mx.dramevia.pdf.viewer.PDFViewerTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import mx.dramevia.pdf.viewer.PDFViewerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PDFDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test instance renders its own January report.
     */
    private final byte[] pdf = Reports.pdf("Enero");

    private static FutureTask<Boolean> show(PDFDialog dialog) throws Exception {
        // display runs on the event thread and blocks there while the modal dialog is open, so the
        // FutureTask only completes, with display's result, once the dialog closes.
        FutureTask<Boolean> shown = new FutureTask<Boolean>(() -> dialog.display("Reporte"));
        SwingUtilities.invokeLater(shown);
        // Waits up to 500 × 20 ms = 10 s for the dialog to appear.
        for (int i = 0; i < 500 && !dialog.isShowing(); i++) Thread.sleep(20);
        assertTrue(dialog.isShowing());
        return shown;
    }

    /**
     * Scans every showing window for a JFileChooser, tries × 20 ms at most, and gives null when
     * none turns up.
     */
    private static JFileChooser chooser(int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            for (Window window : Window.getWindows()) {
                JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class, null) : null;
                if (chooser != null) return chooser;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private File saveWith(String button) throws Exception {
        System.setProperty("user.dir.choose", folder.getRoot().getPath());
        PDFDialog dialog = new PDFDialog(new JFrame(), pdf, "Reporte de ventas", "Ventas", "Enero");
        FutureTask<Boolean> shown = show(dialog);
        // invokeLater rather than invokeAndWait: the click opens a modal chooser, and waiting for
        // it to return would block the test until the chooser closed.
        SwingUtilities.invokeLater(find(dialog, AbstractButton.class, button)::doClick);
        JFileChooser chooser = chooser(500);
        // The suggested name is the title with spaces turned into underscores: "Reporte de ventas"
        // gives Reporte_de_ventas.pdf, or .png for the image button.
        assertEquals("Reporte_de_ventas." + (button.endsWith("PDF") ? "pdf" : "png"), chooser.getSelectedFile().getName());
        SwingUtilities.invokeAndWait(chooser::approveSelection);
        // Approving the chooser saves the file and closes the dialog, and display then returns
        // false.
        assertFalse(shown.get(20, TimeUnit.SECONDS));
        assertFalse(dialog.isShowing());
        return chooser.getSelectedFile();
    }

    @Test
    public void savePdfWritesTheReportAndCloses() throws Exception {
        assertArrayEquals(pdf, Files.readAllBytes(saveWith("Guardar PDF").toPath()));
    }

    @Test
    public void saveImageWritesPng() throws Exception {
        // The PNG has one pixel per point of the 612 by 792 page.
        BufferedImage image = ImageIO.read(saveWith("Guardar Imagen"));
        assertEquals(612, image.getWidth());
        assertEquals(792, image.getHeight());
    }

    @Test
    public void emptyNameSavesNothingAndExitCloses() throws Exception {
        System.setProperty("user.dir.choose", folder.getRoot().getPath());
        PDFDialog dialog = new PDFDialog(new JFrame(), pdf, "", "Ventas", "Enero");
        FutureTask<Boolean> shown = show(dialog);
        PDFViewerTest.click(dialog, "Guardar PDF");
        // With an empty title no chooser appears within 25 × 20 ms = 0.5 s, the dialog stays open
        // and the folder stays empty.
        assertNull(chooser(25));
        assertTrue(dialog.isShowing());
        assertEquals(0, folder.getRoot().list().length);
        PDFViewerTest.click(dialog, "Salir");
        assertFalse(shown.get(20, TimeUnit.SECONDS));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sendWritesSieAndCopiesTheImage() throws Exception {
        String home = System.getProperty("user.home");
        // The home folder is redirected so SIE.pdf is written into the temporary folder, and it is
        // restored in finally so later tests see the real one.
        System.setProperty("user.home", folder.getRoot().getPath());
        try {
            PDFDialog dialog = new PDFDialog(new JFrame(), pdf, "Reporte", "Ventas", "Enero");
            FutureTask<Boolean> shown = show(dialog);
            PDFViewerTest.click(dialog, "Enviar");
            assertFalse(shown.get(20, TimeUnit.SECONDS));
            assertFalse(dialog.isShowing());
            assertArrayEquals(pdf, Files.readAllBytes(new File(folder.getRoot(), "SIE.pdf").toPath()));
            // Reads the system clipboard, so it needs a desktop session rather than a headless
            // one.
            Image image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
            assertEquals(612, image.getWidth(null));
            assertEquals(792, image.getHeight(null));
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
