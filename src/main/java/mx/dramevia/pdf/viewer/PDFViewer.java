/*
 * Swing panel that turns a PDF held in a byte array into an image of one page, shown in a
 * scrollable label, with a button column for zoom, paging and printing. setData parses the bytes
 * and resets the zoom. Every page or zoom change then runs through zoom(), which renders the
 * current page again and refreshes which buttons are enabled. Callers push and pop
 * PDFViewerRectUpdated objects as a stack, and rects keeps, at the same index, the rectangles each
 * one returned in label pixels. The label draws them, lets a double-click pick a rectangle of the
 * top entry, and lets a drag on one of four handles resize the selected rectangle, reporting back
 * through updateRect. The selection indices are shared by the panel and the label's mouse
 * listeners, and checkSelection revalidates them after every change to the stack.
 */
package mx.dramevia.pdf.viewer;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PDFPrintPage;
import com.sun.pdfview.decrypt.PDFPassword;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.nio.ByteBuffer;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class PDFViewer extends javax.swing.JPanel {
     /**
      * Null until setData succeeds, and again after a parse failure or dispose(); zoom() then
      * clears the shown image instead of rendering.
      */
     PDFFile pdfFile = null; // the pdf file
    Image image=null;
    /**
     * Zero-based page index; it is converted to the one-based numbering that PDFFile expects only
     * when the page is fetched.
     */
    int pagenum= 0;
    int numpages=0;
    /**
     * Scale factor on top of the fit-to-width size: 1.0 makes the page exactly size pixels wide,
     * and zoomIn and zoomOut double or halve it.
     */
    double zoom=1.0d;
    /**
     * Stack of rectangle providers; the last element is the top, the only one whose rectangles
     * react to double-clicks.
     */
    PDFViewerRectUpdated []interfases;
    /**
     * Parallel to interfases: rects[i] holds the rectangles interfases[i] returned, and its
     * entries are edited in place while the user drags.
     */
    Rectangle [][] rects; 
    /**
     * Selection as stack index, rectangle index and handle index (0 to 3 in the order of
     * getSizeRect); -1 in any of them means none.
     */
    int itfsInx;
    int rectInx;
    int pointInx;
    /**
     * Target page width in pixels at zoom 1.0; the constructor overwrites this default.
     */
    int size=1024;

    public PDFViewer(int size) {
        initComponents();
        interfases= new PDFViewerRectUpdated[0];
        rects= new Rectangle[0][0];
        itfsInx=-1;
        rectInx=-1;
        this.pointInx=-1;
        // The page is scaled to the given size less 85 pixels, e.g. PDFViewer(800) renders pages
        // 715 pixels wide at zoom 1.0.
        this.size=size-85;
    }
    /**
     * Loads a new document and always shows its first page, whatever page was shown before; the
     * rectangle stack and selection are left untouched.
     */
    public void setData(byte [] data){
          try {
 
                ByteBuffer buf = ByteBuffer.wrap(data);
                // The document is opened with this fixed password passed to PDFFile.
                PDFPassword pswd = new PDFPassword("PDF_PASSWORD_PLACEHOLDER");
                pdfFile = new PDFFile(buf, pswd);
                pagenum = 0;
                numpages = pdfFile.getNumPages();
                if (pagenum > numpages) {
                    pagenum = numpages;
                }

                
          }
          catch(Exception x){
              System.out.println("act2ve pdf"+x.toString());
              // Bytes that are no PDF leave nothing shown, not the previous document.
              pdfFile = null;
              numpages = 0;
          }
      // Hides navigation for documents of one page or fewer, and shows it again for more. zoom
      // updates the enabled state only when there is more than one page.
      if (numpages <= 1) {
        next.setEnabled(false);
        prev.setEnabled(false);
        first.setEnabled(false);
        last.setEnabled(false);
        next.setVisible(false);
        prev.setVisible(false);
        first.setVisible(false);
        last.setVisible(false);
    } else {
        next.setVisible(true);
        prev.setVisible(true);
        first.setVisible(true);
        last.setVisible(true);
    }
   
    // Resets zoom to 1.0 and renders page 0, or clears the icon when parsing failed.
    zoomAdjust();
    }

    public Component getComponent() {
        return this;
    }

    // Returns true (and clears the selection) when no valid rectangle is selected.
    private boolean checkSelection() {
        // The stack index is out of range, e.g. after popInterfase removed the layer that held the
        // selection.
        if (itfsInx < 0 || itfsInx >= interfases.length) {
            itfsInx = -1;
            rectInx = -1;
            pointInx = -1;
            return true;
        }
        // The rectangle index no longer fits the layer, e.g. after updateInterfase replaced its
        // array with a shorter one; pointInx is not checked here and is only cleared together with
        // the others.
        if (rectInx < 0 || rectInx >= rects[itfsInx].length) {
            itfsInx = -1;
            rectInx = -1;
            pointInx = -1;
            return true;
        }
        return false;
    }

    /**
     * Selects a rectangle from outside; interfase is matched by reference, so an object not on the
     * stack, or null, ends with everything cleared by checkSelection.
     */
    public void updateSelection(PDFViewerRectUpdated interfase, int rectInx) {
        itfsInx = -1;
        if (interfase != null) {
            for (int i = 0; i < this.interfases.length; i++) {
                if (this.interfases[i] == interfase) {
                    itfsInx = i;
                    break;
                }
            }
        }
        this.rectInx = rectInx;
        checkSelection();
        img.repaint();
    }

    /**
     * Replaces the top of the stack and fetches its rectangles again for the label's current size;
     * it does nothing on an empty stack, and null gives that layer no rectangles.
     */
    public void updateInterfase(PDFViewerRectUpdated interfase) {
        if (interfases.length == 0) {
            return;
        }

        interfases[interfases.length - 1] = interfase;
        rects[interfases.length - 1] = interfases[interfases.length - 1] == null ? new Rectangle[0]
                : interfases[interfases.length - 1].getRectangles(img.getWidth(), img.getHeight());
        
        checkSelection();
        img.repaint();

    }

    /**
     * Grows both arrays by one so their indexes stay aligned, then fills the new layer through
     * updateInterfase.
     */
    public void pushInterfase(PDFViewerRectUpdated interfase) {
        PDFViewerRectUpdated[] interfases2 = new PDFViewerRectUpdated[this.interfases.length + 1];
        System.arraycopy(interfases, 0, interfases2, 0, this.interfases.length);
        interfases2[this.interfases.length] = interfase;
        this.interfases = interfases2;

        // The copy is shallow: the inner rectangle arrays of existing layers are shared with the
        // new outer array.
        Rectangle[][] rects2 = new Rectangle[this.rects.length + 1][0];
        System.arraycopy(this.rects, 0, rects2, 0, this.rects.length);
        rects2[this.rects.length] = new Rectangle[0];
        this.rects = rects2;
        updateInterfase(interfase);
    }

    /**
     * Pops only when the argument is the current top by reference; with stack [A, B],
     * popInterfase(A) removes nothing and only revalidates the selection, repainting if it was
     * cleared.
     */
    public void popInterfase(PDFViewerRectUpdated interfase) {
        if (interfases == null || interfases.length == 0
                || interfases[interfases.length - 1] != interfase) {
            if (checkSelection()) {
                img.repaint();
            }
            return;
        }

        PDFViewerRectUpdated[] interfases2 = new PDFViewerRectUpdated[this.interfases.length - 1];
        System.arraycopy(interfases, 0, interfases2, 0, this.interfases.length - 1);
        this.interfases = interfases2;

        Rectangle[][] rects2 = new Rectangle[this.rects.length - 1][0];
        System.arraycopy(this.rects, 0, rects2, 0, this.rects.length - 1);
        this.rects = rects2;

        checkSelection();
        img.repaint();
    }

    public void dispose() {
        // Only the document reference is dropped; the last rendered image stays on the label until
        // zoom() runs again.
        pdfFile = null;
    }

    private void zoomAdjust() {
       zoom=1.0d;
       zoom();
    }

    private void zoomIn() {
        // Stops doubling only above 8, but zoom() disables the + button once zoom reaches 4.0, so
        // clicks end there: 1, 2, 4.
        if(this.zoom>8) return;
         zoom*=2;
         zoom();
       
    }

    private void zoomOut() {
       
        // Halving stops at 0.25: from 0.5 one step reaches 0.25, after which both this guard and
        // the disabled - button refuse further steps.
        if(this.zoom<=0.25) return;
         zoom/=2.0;
         zoom();
        
    }

    /**
     * Renders the current page at size times zoom and puts it on the label, then updates the zoom
     * and paging buttons.
     */
    private void zoom() {

        if (pdfFile == null) {
            image = null;
            img.setIcon(null);
            return;
        }
        // PDFFile numbers its pages from 1.
        PDFPage page = pdfFile.getPage(pagenum + 1);

        Rectangle2D r2d = page.getBBox();
        double width = r2d.getWidth();
        double height = r2d.getHeight();
        // The bounding box is in points, 72 per inch; converting to inches and then to screen
        // pixels cancels out in the ratio below.
        width = width / 72;
        height = height / 72;
        int res = java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
        width = width * res;
        height = height * res;

        // Worked example: a 612 x 792 box at 96 dpi becomes 816 x 1056; with size 715 the ratio is
        // about 1.141, giving 715 x 925.3, and zoom 2 makes it 1430 x 1850.6, truncated to 1430 x
        // 1850. Width always ends up as size times zoom.
        double ratio = width / (1.0 * size);
        width = width / ratio;
        height = height / ratio;
        width = width * zoom;
        height = height * zoom;

        // Each call renders a new image at full pixel size, so high zoom values cost memory and
        // time on the calling thread.
        image = page.getImage((int) width, (int) height,
                r2d, // use the page dimensions
                null, // no observer
                true, // fill background With White
                true // block until drawing is done
                );

        img.setIcon(new ImageIcon(image));
        zoomin.setEnabled(zoom < 4.0d);
        zoomout.setEnabled(zoom > 0.25d);
        // With one page or fewer, setData has already disabled and hidden the paging buttons, so
        // they are not touched here.
        if (numpages > 1) {
            next.setEnabled(pagenum < numpages - 1);
            prev.setEnabled(pagenum > 0);
            first.setEnabled(pagenum > 0);
            last.setEnabled(pagenum < numpages - 1);
        }

    }

    /**
     * Each paging method re-renders only when the page actually changes, so clicks at either end
     * of the document do nothing.
     */
    private void next() {
        if (pagenum < numpages - 1) {
            pagenum++;
            zoom();
        }
    }

    private void prev() {
        if (pagenum > 0) {

            pagenum--;
            zoom();
        }
    }

    private void first() {
        if (pagenum > 0) {
            pagenum = 0;
            zoom();
        }
    }

    private void last() {

        if (pagenum < numpages - 1) {
            pagenum = numpages - 1;
            zoom();
        }
    }

    /**
     * Sends every page of the document to the default print service without showing a print
     * dialog; failures are only written to standard error.
     */
    private void print() {
        try {

            PDFPrintPage pages = new PDFPrintPage(pdfFile);

            // Create a print job
            PrinterJob pjob = PrinterJob.getPrinterJob();
            
            
            PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
            // With no default printer the user gets an error dialog and nothing is printed.
            if (printService == null) {
            JOptionPane.showMessageDialog(this, "No hay impresora", "Error",JOptionPane.ERROR_MESSAGE);
            return;
            }
            
            pjob.setPrintService(printService);

            PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
      // Every page is printed in landscape with the same format.
      pf.setOrientation(PageFormat.LANDSCAPE);
      Paper paper = new Paper();

      // A new Paper has the Java default letter size, 612 x 792 points, so the printable area
      // becomes 10, 10, 592 x 772 points.
      paper.setImageableArea(10, 10, paper.getWidth() - 20, paper.getHeight() - 20);

      pf.setPaper(paper);

            pjob.setJobName("PDF");


            Book book = new Book();

           // One PDFPrintPage renders all pages, appended here as many times as the document has
           // pages.
           book.append(pages, pf, pdfFile.getNumPages());
           
            pjob.setPageable(book);
            pjob.print();

        } catch (PrinterException e) {
            System.err.println(e.toString());
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        
    }


  

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {
        zoomin = new javax.swing.JButton();
        zoomout = new javax.swing.JButton();
        zoomeq = new javax.swing.JButton();
        spimg = new javax.swing.JScrollPane();
        // The image label is the J2Label subclass, which draws the rectangles and handles mouse
        // editing over the page.
        img = new J2Label();
        next = new javax.swing.JButton();
        prev = new javax.swing.JButton();
        first = new javax.swing.JButton();
        last = new javax.swing.JButton();
        print = new javax.swing.JButton();

        setFocusTraversalKeysEnabled(false);
        setFocusable(false);
        setOpaque(false);

        zoomin.setText("+");
        zoomin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoominActionPerformed(evt);
            }
        });

        zoomout.setText("-");
        zoomout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomoutActionPerformed(evt);
            }
        });

        zoomeq.setText("=");
        zoomeq.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomeqActionPerformed(evt);
            }
        });

        spimg.setFocusTraversalKeysEnabled(false);
        spimg.setFocusable(false);
        spimg.setOpaque(false);
        spimg.setRequestFocusEnabled(false);

        img.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        img.setToolTipText("");
        img.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        img.setFocusTraversalKeysEnabled(false);
        img.setFocusable(false);
        // The label is the scroll pane's view, so zoomed pages larger than the panel can be
        // scrolled.
        spimg.setViewportView(img);

        next.setText(">");
        next.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextActionPerformed(evt);
            }
        });

        prev.setText("<");
        prev.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prevActionPerformed(evt);
            }
        });

        first.setText("<<");
        first.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstActionPerformed(evt);
            }
        });

        last.setText(">>");
        last.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lastActionPerformed(evt);
            }
        });

        // The printer icon is loaded from the classpath and must exist there for the panel to be
        // built.
        print.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/printer.png"))); // NOI18N
        print.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printActionPerformed(evt);
            }
        });

        // The scroll pane fills the left side and grows with the panel, and the buttons form a
        // fixed column of 53 x 43 pixels on the right.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(spimg, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(zoomin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(zoomout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(zoomeq, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(next, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(prev, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(first, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(last, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(print, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(zoomin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(zoomout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(zoomeq, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(next, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(prev, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(first, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(last, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(print, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(spimg)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Button handlers only forward to the matching private method.
     */
    private void zoominActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoominActionPerformed
        zoomIn();

}//GEN-LAST:event_zoominActionPerformed

    private void zoomoutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomoutActionPerformed
        zoomOut();

}//GEN-LAST:event_zoomoutActionPerformed

    private void zoomeqActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomeqActionPerformed
        // The = button returns to zoom 1.0, the fit-to-width size, on the current page.
        zoomAdjust();

}//GEN-LAST:event_zoomeqActionPerformed

    private void nextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextActionPerformed
        next();
}//GEN-LAST:event_nextActionPerformed

    private void prevActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prevActionPerformed
        prev();
}//GEN-LAST:event_prevActionPerformed

    private void firstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_firstActionPerformed
        first();
}//GEN-LAST:event_firstActionPerformed

    private void lastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_lastActionPerformed
        last();
}//GEN-LAST:event_lastActionPerformed

    private void printActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printActionPerformed
        print();
}//GEN-LAST:event_printActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton first;
    /**
     * Declared as JLabel but created as J2Label in initComponents.
     */
    private javax.swing.JLabel img;
    private javax.swing.JButton last;
    private javax.swing.JButton next;
    private javax.swing.JButton prev;
    private javax.swing.JButton print;
    private javax.swing.JScrollPane spimg;
    private javax.swing.JButton zoomeq;
    private javax.swing.JButton zoomin;
    private javax.swing.JButton zoomout;
    // End of variables declaration//GEN-END:variables

    class J2Label extends JLabel {

        /**
         * Drag movement since the previous mouse event, applied to the selected rectangle.
         */
        double x, y, w, h;
        /**
         * Last mouse position (x1, y1) and current position (x2, y2) during a drag.
         */
        int x1, y1, x2, y2;
        /**
         * True only while a press that began on a handle of the selected rectangle has not been
         * released.
         */
        boolean pressed = false;
        /**
         * Cursor chosen by mouseMoved; paintComponent applies it again on each repaint.
         */
        java.awt.Cursor curCursor;
        /**
         * Self reference used by the inner listener classes to repaint the label.
         */
        J2Label canvas;
        /**
         * Side length in pixels of each square resize handle.
         */
        int dsize = 8;

        J2Label() {

            canvas = this;

            addMouseListener(new MyMouseListener());
            addMouseMotionListener(new MyMouseMotionListener());

        }
     
          public void  setRectangles(java.awt.Rectangle [] rcs){
          
          }

        /**
         * Paints the page icon, shades the area outside it, then draws every layer's rectangles
         * and finally the selected one on top.
         */
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Icon icon = getIcon();
            int ww = 0, hh = 0;
            if (icon != null) {
                ww = icon.getIconWidth();
                hh = icon.getIconHeight();
            }
            g.setColor(Color.LIGHT_GRAY);

            // Fills the area to the right of and below the page image in gray, so label space not
            // covered by the image stays shaded.
            g.fillRect(ww, 0, getWidth(), getHeight());
            g.fillRect(0, hh, getWidth(), getHeight());
            // Every layer below the top is drawn disabled: gray outlines without handles.
            for (int i = 0; i < rects.length; i++) {
                paintRect(g, rects[i], -1, i < rects.length - 1);
            }

            // The selected rectangle is drawn last, red with orange handles, over its gray copy;
            // this is also the only place a selected rectangle of a lower layer gets handles.
            if (!checkSelection()) {
                paintRect(g, rects[itfsInx], rectInx, false);
            }

            if (this.curCursor != null) {
                this.setCursor(this.curCursor);
            }
        }

        /**
         * Draws each rectangle of one layer; the one at rectInx is red unless disable is set, and
         * -1 draws them all gray.
         */
        void paintRect(Graphics g, Rectangle[] rcs, int rectInx, boolean disable) {
            if (rcs == null) {
                return;
            }
            for (int i = 0; i < rcs.length; i++) {

                if (disable || rectInx != i) {
                    g.setColor(Color.LIGHT_GRAY);
                } else {
                    g.setColor(Color.RED);
                }
                g.drawRect(rcs[i].x, rcs[i].y, rcs[i].width, rcs[i].height);


                // Disabled layers get an empty handle array, so no handles are drawn for them.
                Rectangle[] pts = getSizeRect(rcs[i], disable);
                if (disable || rectInx != i) {
                    g.setColor(Color.LIGHT_GRAY);
                } else {
                    g.setColor(Color.ORANGE);
                }

                for (int ii = 0; ii < pts.length; ii++) {

                    g.fillRect(pts[ii].x, pts[ii].y, pts[ii].width, pts[ii].height);
                }
            }
        }

        // Resize handles: 0 top, 1 bottom, 2 left, 3 right.
        Rectangle[] getSizeRect(Rectangle rc, boolean disable) {
            if (disable) {
                return new Rectangle[0];
            }
            Rectangle[] pts = new Rectangle[4];
            // Example with rectangle (100, 50, 200, 80) and dsize 8: top handle at (200, 50),
            // bottom at (200, 122), left at (100, 86), right at (292, 86), each 8 x 8.
            pts[0] = this.getSizeRectPnt(new Point(rc.x + rc.width / 2, rc.y));
            pts[1] = this.getSizeRectPnt(new Point(rc.x + rc.width / 2, rc.y + rc.height - dsize));
            pts[2] = this.getSizeRectPnt(new Point(rc.x, rc.y + rc.height / 2 - dsize / 2));
            pts[3] = this.getSizeRectPnt(new Point(rc.x + rc.width - dsize, rc.y + rc.height / 2 - dsize / 2));
            return pts;
        }

        Rectangle getSizeRectPnt(Point pt) {
            return new Rectangle(pt.x, pt.y, dsize, dsize);
        }

        void displayParameters(Rectangle2D rec) {
        }

        class MyMouseListener extends MouseAdapter {

            /**
             * Starts a resize only when the press lands on a handle of the selected rectangle; any
             * other press leaves pressed false.
             */
            @Override
            public void mousePressed(MouseEvent e) {


                // With no layers there is nothing to edit.
                if (rects.length == 0 || rects[interfases.length - 1] == null) {
                    return;
                }
                if (!checkSelection()) {
                    pointInx = -1;
                    Rectangle[] pts = getSizeRect(rects[itfsInx][rectInx], false);
                    for (int ii = 0; ii < pts.length; ii++) {

                        if (pts[ii].contains(e.getX(), e.getY())) {
                            pointInx = ii;
                            break;
                        }
                    }

                    pressed = pointInx >= 0;
                } else {
                    pressed = false;
                }
                canvas.repaint();

                // The start point is stored even when no resize starts; mouseDragged ignores it
                // unless pressed is true.
                x1 = e.getX();
                y1 = e.getY();

            }

            @Override
            public void mouseReleased(MouseEvent e) {

                // Ends any resize; the rectangle keeps whatever size the last drag gave it.
                pressed = false;
                canvas.repaint();
            }

            /**
             * A double-click chooses a rectangle of the top layer only; single clicks are ignored.
             */
            @Override
            public void mouseClicked(MouseEvent e) {

                if (rects.length == 0 || rects[interfases.length - 1] == null) {
                    return;
                }
                if (e.getClickCount() <= 1) {
                    return;
                }

                // Remembers whether anything was selected, so a repaint still happens when a
                // double-click on empty space clears the old selection.
                boolean selected = itfsInx >= 0 && rectInx >= 0;
                int itfs2Inx = interfases.length - 1;

                itfsInx = -1;
                rectInx = -1;
                pointInx = -1;

                for (int i = 0; i < rects[itfs2Inx].length; i++) {
                    if (rects[itfs2Inx][i].contains(e.getX(), e.getY())) {
                        // The top layer may refuse the selection by returning false, and the
                        // search then goes on to the next rectangle that contains the point; the
                        // first accepted one wins.
                        if (interfases[itfs2Inx].selectRect(i, rects[itfs2Inx][i],
                                img.getWidth(), img.getHeight())) {
                            itfsInx = itfs2Inx;
                            rectInx = i;
                            pointInx = -1;
                            selected = true;
                            break;
                        }
                    }
                }
                if (selected) {
                    canvas.repaint();
                }
            }
        }

        class MyMouseMotionListener extends MouseMotionAdapter {

            /**
             * Applies each drag step to the edge owned by the held handle and reports the new
             * rectangle to its layer.
             */
            @Override
            public void mouseDragged(MouseEvent e) {

                if (rects.length == 0 || rects[interfases.length - 1] == null) {
                    return;
                }

                if (pressed && !checkSelection()) {
                    x2 = e.getX();
                    y2 = e.getY();
                    x = x2 - x1;
                    y = y2 - y1;


                    // The reference point moves with every event, so each event applies only the
                    // movement since the previous one.
                    x1 = x2;
                    y1 = y2;


                    switch (pointInx) {
                        case 0:
                            // Top handle: moving up by 5 pixels (y = -5) lowers y by 5 and adds 5
                            // to height, keeping the bottom edge still; the left handle works the
                            // same on x and width.
                            rects[itfsInx][rectInx].y += y;
                            rects[itfsInx][rectInx].height -= y;
                            break;

                        case 1:
                            rects[itfsInx][rectInx].height += y;
                            break;

                        case 2:
                            rects[itfsInx][rectInx].x += x;
                            rects[itfsInx][rectInx].width -= x;
                            break;

                        case 3:
                            rects[itfsInx][rectInx].width += x;
                            break;

                    }

                    // The layer receives the edited rectangle together with the label size, the
                    // same size its rectangles were requested for.
                    if (pointInx >= 0) {
                        interfases[itfsInx].updateRect(rectInx,
                                rects[itfsInx][rectInx],
                                img.getWidth(),
                                img.getHeight());
                    }

                }
                canvas.repaint();
            }

            /**
             * Chooses the cursor: a resize arrow over a handle of the selected rectangle, a hand
             * elsewhere inside it, the default cursor outside it or with no selection.
             */
            @Override
            public void mouseMoved(MouseEvent e) {

                if (rects.length == 0 || rects[interfases.length - 1] == null) {
                    curCursor = Cursor.getDefaultCursor();
                    return;
                }


                if (!checkSelection()) {

                    if (!rects[itfsInx][rectInx].contains(e.getX(), e.getY())) {
                        curCursor = Cursor.getDefaultCursor();
                    } else {
                        // While a resize is held, pointInx keeps the handle it started on, so the
                        // cursor does not change as the mouse leaves the small handle.
                        if (!pressed) {
                            pointInx = -1;

                            Rectangle[] pts = getSizeRect(rects[itfsInx][rectInx], false);
                            for (int i = 0; i < pts.length; i++) {

                                if (pts[i].contains(e.getX(), e.getY())) {
                                    pointInx = i;
                                    break;
                                }
                            }
                        }
                        switch (pointInx) {
                            case 0:
                                curCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
                                break;
                            case 1:
                                curCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
                                break;
                            case 2:
                                curCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
                                break;
                            case 3:
                                curCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
                                break;
                            default:
                                curCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
                        }
                    }
                } else {
                    curCursor = Cursor.getDefaultCursor();
                }
                setCursor(curCursor);

                if (pressed) {
                    canvas.repaint();
                }
            }
        }
    }
}
