/*
 * A Swing panel that shows PDF bytes in an embedded viewer and offers four actions under it: save
 * as PDF, save as PNG, send by mail, and exit. Each button handler routes to exit, save or sendTo,
 * and all of these except a cancelled save close the dialog through DialogUtility.exit. The
 * constructor keeps the owner frame, the PDF bytes, the file name and the two mail title parts.
 * The save and send paths read these fields; saveFile remembers the last chosen folder in a system
 * property so later dialogs start there.
 */
package mx.dramevia.pdf;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import mx.dramevia.pdf.viewer.PDFUtility;
import mx.dramevia.pdf.viewer.PDFViewer;
import mx.dramevia.utility.DialogUtility;
import mx.dramevia.utility.IOFile;
import mx.dramevia.utility.KeyFileFilter;

import org.jdesktop.layout.GroupLayout;

public class PDFDialog extends JPanel
                          
   {
      /**
       * Owner frame for the hosting dialog and the file chooser.
       */
      private JFrame frame;
      /**
       * Read by display after the dialog returns; exit resets it to false.
       */
      private boolean exitCode = false;
      private PDFViewer acrobat;
      /**
       * Raw PDF bytes that are shown in the viewer, written to disk or converted to PNG.
       */
      private byte[] data;
      /**
       * name becomes the suggested file name; xtitle and xsubtitle are joined into the mail
       * subject.
       */
      private String name, xtitle, xsubtitle;
      
      public PDFDialog(javax.swing.JFrame parent,byte[] data, String name, String title, String subtitle)
      {
          this.frame = parent;
          this.data = data;
          this.name = name;
          this.xtitle = title;
          this.xsubtitle = subtitle;
          initComponents();
          // The viewer is put in the left side of the split pane, and the right side is removed. A
          // zero-width divider at location 0 that cannot be expanded leaves the viewer filling the
          // whole pane.
          this.setSize(1024, 540);
          acrobat = new PDFViewer(1024);
          acrobat.setData(data);
          sppn.setLeftComponent(acrobat.getComponent());
          sppn.setRightComponent(null);
          sppn.setDividerSize(0);
          sppn.setDividerLocation(0);
          sppn.setOneTouchExpandable(false);
      }
      
      /**
       * Wraps this panel in a DialogUtility dialog under the given title and returns the exit flag
       * once setVisible returns.
       */
      public boolean display(String title)
      {
         DialogUtility dialog = new DialogUtility(title,frame,this); 
         dialog.setVisible(true);
         if (!exitCode) return false;
         return true;
      }

      private void exit() 
      {
          exitCode = false;
          DialogUtility.exit(this);
      }

      private void save(String ext)
      {
          // Builds a file name from name by replacing space, slash, backslash, colon, dot and
          // question mark with underscores, then adding the extension. For example, name "Ventas
          // 2/3.v1" with ext "pdf" gives "Ventas_2_3_v1.pdf". A null or empty name returns before
          // any chooser is shown.
          String title = name;
          if (title == null || title.length() == 0) return;
          char[] chtitle = title.toCharArray();
          for (int i=0;i<chtitle.length;i++)
             if (chtitle[i] == ' ' || 
                 chtitle[i] == '/' ||
                 chtitle[i] == '\\'||
                 chtitle[i] == ':' ||
                 chtitle[i] == '.' ||
                 chtitle[i] == '?'
                ) chtitle[i] = '_';
          title = String.copyValueOf(chtitle)+"."+ext;
          // Passes null data, so saveFile only picks the file, and the writing is done below.
          File file = saveFile(ext,title,"Reporte", frame, null);
          if (file == null) return;          
          // "png" renders the PDF to an image through PDFUtility, and any other extension writes
          // the bytes unchanged. A cancelled chooser returns before this and leaves the dialog
          // open.
          if (ext.equals("png")) PDFUtility.savePNG(data , file);
          else IOFile.create(data, file); 
          DialogUtility.exit(this);
      }
      /**
       * System clipboard that sendTo fills with the rendered page image.
       */
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      private void sendTo()
      {
          // URLEncoder encodes spaces as '+', so they are turned into %20 to keep them as spaces
          // in the mailto subject.
          String title = xtitle+"-"+xsubtitle;
          title = URLEncoder.encode(title, StandardCharsets.UTF_8).replace("+", "%20");
          String path = System.getProperty("user.home");
          // Writes the PDF to SIE.pdf in the user's home folder, which is the file the mail body
          // tells the user to attach.
          File file = new File(path+"/SIE.pdf");
          if (file == null) return;
          IOFile.create(data, file);
          ImageIcon image = PDFUtility.getPNGFromPDF(data);
          // If the PDF cannot be rendered to an image, the method stops here without opening mail
          // or closing the dialog.
          if (image == null) return;
          final Image contents = image.getImage();
          // Puts the rendered image on the clipboard under imageFlavor only, and asks for any
          // other flavor raise UnsupportedFlavorException. This lets the user paste it into the
          // mail body.
          clipboard.setContents(new Transferable()
             {
                public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.imageFlavor}; }
                public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.imageFlavor.equals(flavor); }
                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
                {
                   if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
                   return contents;
                }
             }, null);
          try
             {
                Desktop desktop;
                // Without desktop MAIL support an exception is thrown, so it is printed below and
                // the dialog still closes.
                if (!Desktop.isDesktopSupported() || !(desktop = Desktop.getDesktop()).isSupported(Desktop.Action.MAIL))
                   {
                     throw new RuntimeException("No soporta mailto");
                   }
                 URI mailto = new URI("mailto:?to="+"&subject="+title+"&body=Ctrl-V%20para%20insert%20la%20imagen,%20o%20anexe%20SIE.pdf%20en%20el%20directorio%20de%20inicio");
                 desktop.mail(mailto);
             }
          catch (Exception ex)
             { ex.printStackTrace();
             }
          DialogUtility.exit(this);
      }
      
          /**
           * Shows a save chooser, optionally filtered to ext, with name preselected in the
           * starting folder, and returns the chosen File or null on cancel. When data is non-null
           * the bytes are also written to the chosen path.
           */
          public File saveFile(String ext,String name, String title, JFrame frame,byte[] data)
          {
            // The custom property user.dir.choose holds the last folder approved in this chooser
            // and falls back to user.dir.
            String currentDir = System.getProperty("user.dir.choose");
            if (currentDir == null ) currentDir = System.getProperty("user.dir");
            JFileChooser chooser = new JFileChooser(currentDir);  
            KeyFileFilter filter = new KeyFileFilter();
            if (ext != null)
               {
                filter.addExtension(ext);
                chooser.setFileFilter(filter);  
               }
            chooser.setDialogTitle(title);
            chooser.setName(name);

            // Preselect the suggested file inside the current directory
            try  {
                 String path = currentDir;
                 if  ( (currentDir != null ) && ( currentDir.length() > 0) )
                     {
                       if (!path.endsWith("/")  && !path.endsWith("\\") ) path += "/";
                       path += name;
                     }
                 // Canonicalizing resolves relative parts of the path. If that throws an
                 // IOException, the chooser simply has no preselected file.
                 File f = new File( (new File(path)).getCanonicalPath() );
                 chooser.setSelectedFile(f);
                 } 
            catch (IOException ex)
                 { 
                 }

            int returnVal = chooser.showSaveDialog(frame);
            if(returnVal == JFileChooser.APPROVE_OPTION) 
             {
               currentDir  = chooser.getSelectedFile().getParent();
               // Stores the chosen folder so that the next call starts there.
               System.setProperty("user.dir.choose",currentDir);
               
               String path =  chooser.getSelectedFile().getAbsolutePath();
               String name2 = chooser.getSelectedFile().getName();
               if (name != null)
                  if (!name2.equals(name)) 
                     {
                     }
               // The extension is added to the written path only when the suggested name has no
               // dot. The name built by save always has one, so this applies only to other
               // callers.
               int inx = name.indexOf("."); 
               if (inx < 0 && ext != null)
               {
                 name2 += ( "."+ext );
                 path =  chooser.getSelectedFile().getParent() + "/" + name2;
               }
               if (data != null) IOFile.create(data, new File(path));
               // Returns the chooser's selected file, not the path with the extension added above.
               return chooser.getSelectedFile();
            } 
            return null;
         }

    // <editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {
        tabpn = new JPanel();
        sppn = new JSplitPane();
        exitbt = new JButton();
        pdfbt = new JButton();
        pngbt = new JButton();
        sendbt = new JButton();

        setPreferredSize(new Dimension(1024, 540));
        tabpn.setBackground(new Color(255, 255, 255));
        exitbt.setText("Salir");
        exitbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitbtActionPerformed(evt);
            }
        });

        pdfbt.setText("Guardar PDF");
        pdfbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdfbtActionPerformed(evt);
            }
        });

        pngbt.setText("Guardar Imagen");
        pngbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pngbtActionPerformed(evt);
            }
        });

        sendbt.setText("Enviar");
        sendbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendbtActionPerformed(evt);
            }
        });

        // Places the viewer split pane on top and, below it, a right-aligned row holding the send,
        // PNG, PDF and exit buttons. The row has a 20-pixel gap at the bottom, and the send button
        // is fixed at 132 pixels wide.
        GroupLayout tabpnLayout = new GroupLayout(tabpn);
        tabpn.setLayout(tabpnLayout);
        tabpnLayout.setHorizontalGroup(tabpnLayout.createParallelGroup(GroupLayout.LEADING).add(tabpnLayout.createSequentialGroup().add(tabpnLayout.createParallelGroup(GroupLayout.LEADING).add(sppn, GroupLayout.DEFAULT_SIZE, 1024, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, tabpnLayout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(sendbt, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(pngbt).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(pdfbt).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(exitbt))).add(0, 0, 0)));
        tabpnLayout.setVerticalGroup(tabpnLayout.createParallelGroup(GroupLayout.LEADING).add(tabpnLayout.createSequentialGroup().add(0, 0, 0).add(sppn, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(tabpnLayout.createParallelGroup(GroupLayout.BASELINE).add(exitbt).add(pdfbt).add(pngbt).add(sendbt)).add(20, 20, 20)));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(tabpn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(0, 0, 0)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(tabpn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));    }// </editor-fold>//GEN-END:initComponents

    private void exitbtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitbtActionPerformed
        exit();
    }//GEN-LAST:event_exitbtActionPerformed

    private void pdfbtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdfbtActionPerformed
       save("pdf");
    }//GEN-LAST:event_pdfbtActionPerformed

    private void pngbtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pngbtActionPerformed
        save("png");
    }//GEN-LAST:event_pngbtActionPerformed

    private void sendbtActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendbtActionPerformed
        sendTo();
    }//GEN-LAST:event_sendbtActionPerformed

   private JButton exitbt;
   private JButton pdfbt;
   private JButton pngbt;
   private JButton sendbt;
   private JSplitPane sppn;
   private JPanel tabpn;
}
