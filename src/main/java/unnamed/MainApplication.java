/*
 * Main frame that plugs the banking features into MainFrame's hook methods. configure stores
 * display, report and print-preview helpers in the shared settings, and registerAdvertising
 * registers the parent-category, category and account-list data holders. loadApplication adds the
 * account list loader, enableViewActions adds the wildcard matcher, and onLoaded builds and stores
 * five menu-support objects. openDialog creates the dialog for each name it recognises and passes
 * any other name to the superclass. If initialize throws during construction, any splash window is
 * closed and an error dialog is shown instead of the exception propagating.
 */
package unnamed;

import app.io.data.AppDataVersion;

// Main application frame
public final class MainApplication extends MainFrame
{
   public MainApplication()
   {
      super( "-" );

      try
      {
         initialize();
      }
      catch ( Exception e )
      {
         // The splash is closed first so the error dialog is not hidden behind it.
         if ( splashWindow != null )
            splashWindow.closeWindow();

         ErrorReporter.showErrorDialog( this, properties, properties.formatIdResourceString( "app.0", AppSettings.getAppProperty( "fe27" ),
               new String[] {
                     AppSettings.getAppProperty( "ap5" ), e.toString() } ), e, AppSettings.getAppProperty( "ap5" ),
               true );
      }

   }

   public AppDataVersion loadVersion( int versionNumber, String versionName )
   {
      // No stored-data version is supplied here; callers receive null.
      return null;
   }

   public AppDataMigration createDataConfig()
   {
      // No data migration is supplied; callers receive null.
      return null;
   }

   public void configure( AppSettings properties )
   {
      properties.put( "PROP_AOMDEFCD", new DisplayOptionProvider() );
      properties.put( "PROP_RPTFCD", new ReportFacade() );
      properties.put( "PROP_PRNTPRVFCD", new NullReportAction() );
   }

   public void loadApplication()
   {
      super.loadApplication();
      properties.put( "PROP_CTOPCCH_NM", new AccountListLoader() );
   }

   public void enableViewActions()
   {
      super.enableViewActions();

      properties.put( "PROP_AM_AM", new WildcardMatcher( properties ) );
   }

   /**
    * Each recognised name builds a new dialog and stores it under that same key, replacing any
    * dialog stored earlier. The method is synchronized, so two calls cannot interleave their
    * creation and storing.
    */
   public synchronized void openDialog( String actionName )
   {
      if ( "PROP_AMD_AMD".equals( actionName ) )
         properties.put( "PROP_AMD_AMD", new ExecuteDialog( properties, this ) );
      else if ( "PROP_TL_TL".equals( actionName ) )
         properties.put( "PROP_TL_TL", new AutoMatchDialog( properties, this, true ) );
      else if ( "PROP_CM_CM".equals( actionName ) )
         properties.put( "PROP_CM_CM", new MaintenanceDialog( properties, this ) );
      else if ( "PROP_PARENT_CATEGORY_MAINTENANCE".equals( actionName ) )
         properties.put( "PROP_PARENT_CATEGORY_MAINTENANCE", new CategoryDialog( properties, this ) );
      else if ( "PROP_CTCD_PERDCMD".equals( actionName ) )
         properties.put( "PROP_CTCD_PERDCMD", new PeriodComparisonDialog( properties, this ) );

      else if ( "PROP_BYCD_BYRCMP".equals( actionName ) )
         properties.put( "PROP_BYCD_BYRCMP", new AccountSummaryDialog( properties, this ) );

      else if ( "PROP_BYT_BYRTLS".equals( actionName ) )
         properties.put( "PROP_BYT_BYRTLS", new AccountTotalsDialog( properties, this ) );
      else if ( "PROP_BSC_BSTCMP".equals( actionName ) )
         properties.put( "PROP_BSC_BSTCMP", new StatementComparisonDialog( properties, this ) );
      else
         super.openDialog( actionName );
   }

   public void registerAdvertising()
   {
      super.registerAdvertising();

      // Registered before CategoryMaintenance, whose constructor looks up parent-category data
      // under this same key and subscribes to it.
      adminManager.register( "PROP_20_PCTGL_DMC_NM", new ParentCategoryData( properties, adminManager ) );

      adminManager.register( "PROP_21_CTGL_DMC_NM", new CategoryMaintenance( properties, adminManager ) );

      AccountListModel accountList = new AccountListModel( properties, adminManager );

      adminManager.register( "PROP_50_ACCL_DMC_NM", accountList );
      // Also stored under the key that CategoryMaintenance reads when it counts or moves the
      // categories of transactions.
      properties.put( "PROP_ACCLST_HLD", accountList );
   }

   public void onLoaded()
   {
      // Each menu support gets the same settings, service registry and action manager, is
      // initialised, and is then stored under its own key for other code to fetch.
      CategoryMenuSupport categoryMenuSupport = new CategoryMenuSupport( properties, serviceRegistry, actionManager );
      categoryMenuSupport.initialize();
      properties.put( "PROP_MSCA_CMS", categoryMenuSupport );

      TransactionListMenuSupport transactionListMenuSupport = new TransactionListMenuSupport( properties, serviceRegistry, actionManager );
      transactionListMenuSupport.initialize();
      properties.put( "PROP_MSCA_TRLDMS", transactionListMenuSupport );

      AutoMatchMenuSupport autoMatchMenuSupport = new AutoMatchMenuSupport( properties, serviceRegistry, actionManager );
      autoMatchMenuSupport.initialize();
      properties.put( "PROP_MSCA_ATMCHMS", autoMatchMenuSupport );

      ReportMenuSupport reportMenuSupport = new ReportMenuSupport( properties, serviceRegistry, actionManager );
      reportMenuSupport.initialize();
      properties.put( "PROP_MSCA_RPTMS", reportMenuSupport );

      AccountMenuSupport accountMenuSupport = new AccountMenuSupport( properties, serviceRegistry, actionManager );
      accountMenuSupport.initialize();
      properties.put( "PROP_MSCA_AMS", accountMenuSupport );
   }

   public AppPanel createAppPanel( AppSettings properties )
   {
      return new CardPanel( properties );
   }
}
