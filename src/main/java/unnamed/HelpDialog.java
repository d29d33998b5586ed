package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLDocument;

// The help viewer: a list of topics beside the page of the chosen topic
public class HelpDialog extends BaseDialog implements HyperlinkListener,ListSelectionListener {
  /**
   * These are separate Boolean instances, so compare them with equals or booleanValue, not ==.
   */
  public static final Boolean TRUE_VALUE=new Boolean(true);
  public static final Boolean FALSE_VALUE=new Boolean(false);
  public static final String errorPrefix=UiHelpers.getFullHeaderHtml();

  //panels
  private LicenseManager licenseInfo;
  private BuyNowController onlineInfo;
  private HelpBrowserPanel htmlPane;
  private ListPanel topicList;
  private JPanel buttonPanel;

  //help item file data
  private ArrayList helpItems;
  private boolean busy=false,selectionEnabled=true;

  //constructor
  public HelpDialog(AppSettings app,Frame parent) {
    super(app, parent, app.formatIdResourceString("app.1","title",new String[]{AppSettings.getAppProperty("ap5")}));
    //set up the afn
    onlineInfo=(BuyNowController) app.getRequired("AbtD.cnstr", "PROP_ONLNSHP");
    licenseInfo=(LicenseManager) app.get("PROP_LK_LK");
    this.rememberLocation=false;
    this.setModal(false);

    //read topics from file
    this.loadHelpItems();

    //load list with topics
    this.topicList=new ListPanel(this,this.getTopicKeys());

    //load panel for html pane
    this.htmlPane=new HelpBrowserPanel(app,this);

    //preselect first file
    this.topicList.selectIndex(0);

    this.topicList.setBorder(new EmptyBorder(2,2,2,5));
    this.htmlPane.setBorder(new EmptyBorder(2,0,2,2));

    // This runs after htmlPane and onlineInfo exist, since the back, forward, print and shop
    // buttons come from them.
    this.initButtons();

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(this.htmlPane,BorderLayout.CENTER);
    this.getContentPane().add(this.topicList,BorderLayout.WEST);
    this.getContentPane().add(this.buttonPanel,BorderLayout.SOUTH);
  }

  public void show() {
    // Hidden first so the modality set below takes effect when the dialog is shown again.
    hide();

    String theTopic=this.getContextTopic(this.app);
    Boolean theFlag=this.getContextModal(this.app);
    // The context is used once. A later show without new context opens the first topic, non-modal.
    storeContext(this.app,null,null);
    // Back and forward leave the list as it was, so it is cleared for the topic below to load.
    this.topicList.selectValue(null);

    if(theTopic!=null) {
      if(theFlag!=null) {
        this.setModal(theFlag.booleanValue());
      } else {
        this.setModal(false);
      }

      //see if the topic contains an anchor
      if(theTopic.indexOf("#")!=-1) {
        //get the topic file and the anchor separately
        String topicFile=theTopic.substring(0,theTopic.indexOf("#"));

        //select the topic without letting the list listener load the file
        this.selectionEnabled=false;
        // If the file has no help item, the topic is null. valueChanged resets selectionEnabled
        // itself.
        this.topicList.selectValue(getTopicForFile(topicFile));
        this.selectionEnabled=true;

        // The anchor keeps its '#': "faq.html#top" gives the file "faq.html" and the anchor
        // "#top".
        String topicAnchor=theTopic.substring(theTopic.indexOf("#"));

        //show the anchor
        topicAnchor=topicAnchor==null?"":topicAnchor;
        try {
          // Any failure, including an unknown file, is swallowed and the current page stays.
          URL thePage=new URL(htmlPane.findResource(topicFile).toExternalForm()+topicAnchor);
          htmlPane.loadPage(thePage);
        } catch(Exception ex) {
          //this may happen if the file could not be found
        }
      } else {
        //show the topic, we didnt receive an anchor within a topic, let the listener back in to show the file
        this.topicList.selectValue(getTopicForFile(theTopic));
      }
    } else {
      // With no stored topic, the dialog opens non-modal on the first topic.
      this.setModal(false);
      this.topicList.selectIndex(0);
    }

    super.show();
  }

  /**
   * Callers store a topic, optionally with "#anchor", before show. A null flag means non-modal.
   */
  public static void storeContext(AppSettings app,String help,Boolean flag) {
    app.put("PROP_HD_CNTXHP",help);
    app.put("PROP_HD_CNTXHP_MDL",flag);
  }
  private String getContextTopic(AppSettings app) {
    return((String)app.get("PROP_HD_CNTXHP"));
  }
  private Boolean getContextModal(AppSettings app) {
    return((Boolean)app.get("PROP_HD_CNTXHP_MDL"));
  }

  public void confirm() {
    this.hide();
  }

  private void initButtons() {
    JButton cancelButton=app.createButton(4);

    JButton printButton=app.createButton(13);

    //buttons
    this.buttonPanel =new JPanel(new FlowLayout());
    this.buttonPanel.add(onlineInfo.createButton());
    this.buttonPanel.add(this.htmlPane.getBackButton());
    this.buttonPanel.add(this.htmlPane.getForwardButton());
    this.buttonPanel.add(printButton);
    this.buttonPanel.add(cancelButton);

    //link listeners
    cancelButton.addActionListener(this.confirmAction);
    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        //get the document from the HTMLPane and send it to the HTMLPrinter
        new HtmlPrinter().printDocument((HTMLDocument)htmlPane.getDocument());
      }
    });
  }

  public Dimension getPreferredSize() {
    // Fixed 800x574; the minimum and maximum sizes return the same value.
    return new Dimension(800,574);
  }

  public Dimension getMinimumSize() {
    return this.getPreferredSize();
  }

  public Dimension getMaximumSize() {
    return this.getPreferredSize();
  }

  //nav facility
  public void hyperlinkUpdate(HyperlinkEvent anEvent) {
    if(anEvent.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
      //extract the absolute path of the url
      URL file=anEvent.getURL();
      // Only the last path segment is matched: "/help/faq.html" gives "faq.html".
      String topicFile=(file.getPath()).substring((file.getPath()).lastIndexOf('/')+1);

      //show the file, let the listener out to avoid conflict
      this.selectionEnabled=false;
      String topicName=getTopicForFile(topicFile);
      this.topicList.selectValue(topicName);
      this.selectionEnabled=true;

      //call the embedded html page browser
      this.htmlPane.loadPage(file);
    }
  }

  //nav facility
  public void valueChanged(ListSelectionEvent evt) {
    //ignore adjusting events, from the list
    if(evt.getValueIsAdjusting()) {
      return;
    }

    //tell the html page to follow
    if(this.selectionEnabled) {
      String topicName=this.topicList.getSelectedItem();
      String topicFile=this.getFileForTopic(topicName);
      if(topicFile!=null) {
        this.htmlPane.showResource(topicFile);
      }
    }
    // Always re-enabled, so a disabled state skips at most one load.
    this.selectionEnabled=true;
  }

  // data accessors
  public Object[] getTopicKeys() {
    // Order follows the help.itemN numbering.
    Object[] theTopicKeyNames=new Object[this.helpItems.size()];
    for(int p=0; p<this.helpItems.size();p++) {
      theTopicKeyNames[p]=((HelpItem)this.helpItems.get(p)).topic;
    }
    return theTopicKeyNames;
  }

  /**
   * The first matching item wins. Returns null for a null or unknown topic.
   */
  public String getFileForTopic(String topicName) {
    if(topicName==null) {
      return null;
    }
    for(int p=0; p<this.helpItems.size();p++) {
      HelpItem theHelpItem=(HelpItem)this.helpItems.get(p);
      if(topicName.equals(theHelpItem.topic)) {
        return theHelpItem.file;
      }
    }
    return null;
  }

  /**
   * The first matching item wins. Returns null for a null or unknown file.
   */
  public String getTopicForFile(String fileName) {
    if(fileName==null) {
      return null;
    }
    for(int p=0; p<this.helpItems.size();p++) {
      HelpItem theHelpItem=(HelpItem)this.helpItems.get(p);
      if(fileName.equals(theHelpItem.file)) {
        return theHelpItem.topic;
      }
    }
    return null;
  }

  //readers and writers and buildres
  private void loadHelpItems() {
    // Registered users don't get the buy, register and discount pages.
    boolean onlyActivate=licenseInfo.isRegistered();
    int itemNumber=0;
    boolean keepGoing=true;
    Properties itemsInFileArea=new Properties();
    try {
      // The resource path is the ap16 prefix followed by "help.props", loaded through the class
      // loader.
      String resourcePath=this.app.getAppProperty("ap16") +"help.props";
      InputStream inStream=getClass().getClassLoader().getResourceAsStream(resourcePath);

      if(inStream==null) {
        throw new IOException(this.app.getIdResourceString("app.1", "error.null.stream"));
      }
      itemsInFileArea.load(inStream);
      inStream.close();

      //runs itemsInFileArea looking for items while increasing itemNumber which corresponds to the number after help.item
      this.helpItems=new ArrayList();
      // Stops at the first index missing either key, so numbering must run from 0 without gaps.
      // With item0, item1 and item3, item3 is never read.
      while(keepGoing) {
        String topicFile=itemsInFileArea.getProperty("help.item"+itemNumber+".file");
        String topicName=itemsInFileArea.getProperty("help.item"+itemNumber+".topic");
        if(topicFile!=null && topicName!=null) {
          boolean topicFileException=("buynow.html".equals(topicFile)||"howtoregister.html".equals(topicFile)||"discount.html".equals(topicFile));
          if(onlyActivate&&topicFileException) {
            // do not add
          } else {
            this.helpItems.add(new HelpItem(topicName,topicFile));
          }
        } else {
          keepGoing=false;
        }
        itemNumber++;
      }
    } catch(Exception problem) {
      // Any failure shows an error dialog, then throws, which aborts construction.
      String errs=this.errorPrefix+this.app.formatIdResourceString("app.1","error.finding.files",new String[]{this.app.getAppProperty("ap5.1")});
      JOptionPane.showMessageDialog(
        this,
        errs,
        this.app.getIdResourceString("app.1","error.title"),
        JOptionPane.ERROR_MESSAGE
      );
      throw new RuntimeException();
    }
  }
}
