/*
 * Main frame of the loan application. It supplies the data version and the data migrator, builds
 * the main split panel, creates dialogs by key, registers data holders, and starts the menu
 * supports once loading is done. Dialogs and supports live in the shared properties map under
 * their keys. Actions look a dialog up there first and call openDialog only when it is missing,
 * then read it back from the same key.
 */
package unnamed;

import app.io.data.AppDataVersion;

import lnn.data.HLnnMAppDataVersion;

public abstract class LnnAppFrame extends MainFrame
{
   // -----------------------------------------------------------------------
   // initialization

   public LnnAppFrame(String appName)
   {
      super(appName);
   }

   public AppDataVersion loadVersion(int versionNumber, String versionName)
   {
      return (new HLnnMAppDataVersion(versionNumber, versionName));
   }

   /**
    * Creates the data migration object.
    */
   public AppDataMigration createDataConfig()
   {
      // LoanDataMigrator upgrades data stored at data version 2 or lower.
      return (new LoanDataMigrator());
   }

   public void enableViewActions()
   {
      super.enableViewActions();
      // Runs after the parent enables its actions, then adds the wildcard matcher under its key.
      properties.put("PROP_AM_AM", new WildcardMatcher(properties));
   }

   // -----------------------------------------------------------------------
   // dialog handling

   public synchronized void openDialog(String key)
   {
      // Every call builds a new dialog and replaces whatever is stored under that key. The method
      // is synchronized, so concurrent calls do not interleave their puts.
      if ("PROP_CM_CM".equals(key))
      {
         properties.put("PROP_CM_CM", new MaintenanceDialog(properties, this));
         return;
      }
      else if ("PROP_PARENT_CATEGORY_MAINTENANCE".equals(key))
      {
         properties.put("PROP_PARENT_CATEGORY_MAINTENANCE", new CategoryDialog(properties, this));
         return;
      }
      else if ("PROP_AMD_AMD".equals(key))
      {
         properties.put("PROP_AMD_AMD", new ExecuteDialog(properties, this));
         return;
      }
      else if ("PROP_TL_TL".equals(key))
      {
         // The auto-match dialog is built with its flag set to false.
         properties.put("PROP_TL_TL", new AutoMatchDialog(properties, this, false));
         return;
      }
      else if ("PROP_CTCD_PERDCMD".equals(key))
      {
         properties.put("PROP_CTCD_PERDCMD", new PeriodComparisonDialog(properties, this));
         return;
      }
      else if ("PROP_YCD_YCD".equals(key))
      {
         properties.put("PROP_YCD_YCD", new ReportFrame(properties, this));
         return;
      }
      else if ("PROP_YT_YRTLS".equals(key))
      {
         properties.put("PROP_YT_YRTLS", new ReportDialog(properties, this));
         return;
      }
      else if ("PROP_INTCHK_RPT".equals(key))
      {
         // The report keys share ReportViewDialog and differ only in the panel passed in.
         properties.put("PROP_INTCHK_RPT", new ReportViewDialog(properties, new TabsPanel(properties)));
         return;
      }
      else if ("PROP_BALCHK_RPT".equals(key))
      {
         properties.put("PROP_BALCHK_RPT", new ReportViewDialog(properties, new ReportTotalsData(properties)));
         return;
      }
      else if ("PROP_RFNDCLCTR_RPT".equals(key))
      {
         properties.put("PROP_RFNDCLCTR_RPT", new ReportViewDialog(properties,
                                                                     new InterestReportPanel(properties)));
         return;
      }
      else if ("PROP_DLYINT_RPT".equals(key))
      {
         properties.put("PROP_DLYINT_RPT", new ReportViewDialog(properties, new LoanReportPanel(properties)));
         return;
      }
      else if ("PROP_PYTPLN_RPT".equals(key))
      {
         properties.put("PROP_PYTPLN_RPT", new ReportViewDialog(properties, new LoanSettingsPanel(properties)));
         return;
      }
      else if ("PROP_INTRTERSE_RPT".equals(key))
      {
         properties.put("PROP_INTRTERSE_RPT", new ReportViewDialog(properties, new SettingsPanel(properties)));
         return;
      }
      // Keys not listed above, such as PROP_OED_OD and PROP_BYT_BYRTLS, are handled by the parent
      // frame.
      super.openDialog(key);
   }

   // -----------------------------------------------------------------------
   // specific methods

   public AppPanel createAppPanel(AppSettings context)
   {
      return (new MainSplitPanel(context));
   }

   public void registerAdvertising()
   {
      super.registerAdvertising();
      // The parent's registrations run first, then three holders are added to the admin manager by
      // name.
      adminManager.register("PROP_20_PCTGL_DMC_NM", new ParentCategoryData(properties, adminManager));
      adminManager.register("PROP_21_CTGL_DMC_NM", new CategoryMaintenance(properties, adminManager));
      LoanAccountListHolder lah = new LoanAccountListHolder(properties, adminManager);
      adminManager.register("PROP_51_LACCL_DMC_NM", lah);
      // The same loan account list holder instance is reachable through both the admin manager and
      // the properties map.
      properties.put("PROP_ACCLST_HLD", lah);
   }

   public void onLoaded()
   {
      // Each of the six menu supports is started before it is stored, so a lookup by key only
      // ever finds a started one.
      CategoryMenuSupport categoryMenuSupport = new CategoryMenuSupport(properties, serviceRegistry, actionManager);
      // All six supports share the same properties, service registry and action manager.
      categoryMenuSupport.start();
      properties.put("PROP_MSCA_CMS", categoryMenuSupport);
      TransactionListMenuSupport transactionListMenuSupport = new TransactionListMenuSupport(properties, serviceRegistry, actionManager);
      transactionListMenuSupport.start();
      properties.put("PROP_MSCA_TRLDMS", transactionListMenuSupport);
      AutoMatchMenuSupport autoMatchMenuSupport = new AutoMatchMenuSupport(properties, serviceRegistry, actionManager);
      autoMatchMenuSupport.start();
      properties.put("PROP_MSCA_ATMCHMS", autoMatchMenuSupport);
      ReportMenuSupport reportMenuSupport = new ReportMenuSupport(properties, serviceRegistry, actionManager);
      reportMenuSupport.start();
      properties.put("PROP_MSCA_RPTMS", reportMenuSupport);
      LoanReportMenuSupport loanReportMenuSupport = new LoanReportMenuSupport(properties, serviceRegistry, actionManager);
      loanReportMenuSupport.start();
      properties.put("PROP_MSCA_LNRPTMS", loanReportMenuSupport);
      LoanAccountMenuSupport loanAccountMenuSupport = new LoanAccountMenuSupport(properties, serviceRegistry, actionManager);
      loanAccountMenuSupport.start();
      properties.put("PROP_MSCA_LAMS", loanAccountMenuSupport);
   }
}
