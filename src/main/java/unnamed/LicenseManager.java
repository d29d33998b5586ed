package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Licence and trial state of the program (PROP_LK_LK), created and checked by StartupTask and
 * polled by SessionWatchdogThread.
 * <p>
 * No licence can be installed in this build. Licence keys would be checked against the maker's
 * licence data, which cannot be had: {@link #register} refuses every key, and nothing (no setting,
 * date or test hook) makes the program licensed, so {@link #isLicensed()} is always false.
 * <p>
 * Without a licence the program runs as a trial. Its days are counted from the first-run time that
 * MainFrame.checkUpdate stores in the user property "up0" (under the id.app.0 prefix), and its
 * length is the application property "ap11" (days). When the trial has ended, {@link #validate()}
 * throws AppException, which puts the program into its restricted mode.
 */
public class LicenseManager
{
   /** Days before the end of the trial from which the program warns. */
   public static final int WARNING_DAYS = 7;

   /** Licence type of the trial ("license.type.0" in the resource bundle). */
   public static final String TRIAL_TYPE = "0";

   private AppSettings context;

   /** Start time of this run; stands for the first run until checkUpdate has stored it. */
   private long loadTime;

   public LicenseManager(AppSettings context)
   {
      this.context = context;
      loadTime = System.currentTimeMillis();
   }

   // -----------------------------------------------------------------------
   // start-up

   /**
    * Reads the licence state. No licence key is installed, which is flagged under PROP_LK_NLK. The
    * trial needs the user properties on disk to keep its first-run time between starts, a trial
    * length in the settings, and a first-run time that is a number and not in the future once it
    * is stored. checkUpdate stores it on the first run, before any version is saved; a version
    * saved without it means damaged licence data.
    */
   public void load() throws UserHomeException, MessageException, LicenseDataException
   {
      loadTime = System.currentTimeMillis();
      if (!context.isAppTrue("user.prop.dir.valid"))
      {
         throw new UserHomeException(System.getProperty("user.home"));
      }
      if (getTrialDays() <= 0)
      {
         throw new MessageException("No trial length (ap11) in the settings");
      }
      String stored = context.getIdProperty("app.0", AppSettings.getAppProperty("up0"));
      String savedVersion = context.getIdProperty("app.0", AppSettings.getAppProperty("up1"));
      if (stored != null && stored.length() > 0)
      {
         long firstRun;
         try
         {
            firstRun = Long.parseLong(stored);
         }
         catch (NumberFormatException e)
         {
            throw new LicenseDataException("First-run time is not a number: " + stored);
         }
         if (firstRun > loadTime)
         {
            throw new LicenseDataException("First-run time is in the future: " + stored);
         }
      }
      else if (savedVersion != null && savedVersion.length() > 0)
      {
         throw new LicenseDataException("No first-run time with version " + savedVersion + " saved");
      }
      context.put("PROP_LK_NLK", "PROP_LK_NLK");
   }

   /**
    * @throws AppException when the trial has ended.
    */
   public void validate() throws AppException
   {
      if (isExpired())
      {
         throw new AppException(AppSettings.getAppProperty("fe8") + " " + getExpiryDate().getTime());
      }
   }

   // -----------------------------------------------------------------------
   // licence

   /** @return false: no licence can be installed (see the class comment). */
   public boolean isLicensed()
   {
      return false;
   }

   /** @return false: no key is ever registered. */
   public boolean isRegistered()
   {
      return false;
   }

   /** @return true while no licence is installed. */
   public boolean isTrial()
   {
      return !isLicensed();
   }

   /** @return true for a licence that stays valid; a trial is not one, so the watchdog keeps polling. */
   public boolean isValid()
   {
      return isLicensed();
   }

   /**
    * Refuses the key: keys can only be checked against the maker's licence data, which this build
    * does not have.
    */
   public void register(String registrationKey, String dataKey) throws RegistrationException
   {
      throw new RegistrationException(context.formatIdResourceString("app.20", "8", new String[] {
         AppSettings.getAppProperty("ap5.1")
      }));
   }

   /** @return the installed licence data: none. */
   public ApplicationSettings getLicenseData()
   {
      return null;
   }

   public String getLicenseKey()
   {
      return "";
   }

   public String getSerialNumber()
   {
      return "";
   }

   public String getUserName()
   {
      return "";
   }

   public String getLicenseCode()
   {
      return "";
   }

   public boolean isClientLicense()
   {
      return false;
   }

   public String getClientName()
   {
      return "";
   }

   public String getProductKey()
   {
      return "";
   }

   public String getLicenseType()
   {
      return TRIAL_TYPE;
   }

   /** @return the licence period in months; the trial's days rounded up to whole months. */
   public int getMonths()
   {
      return (getTrialDays() + 29) / 30;
   }

   public Collection getRegisteredItems()
   {
      return Collections.EMPTY_LIST;
   }

   /** @return the upgrades offered for the installed licence: none without licence data. */
   public Map getUpgradeOptions()
   {
      return new TreeMap();
   }

   /**
    * Tells whether a licence message is meant for the given code (ApplicationSettings keeps the
    * messages whose licence part matches the build "ap9"). The licence part is "*" or a comma
    * separated list of codes.
    */
   public static boolean matches(String licence, String code)
   {
      if (licence == null || code == null)
      {
         return false;
      }
      String[] codes = licence.split(",");
      for (int i = 0; i < codes.length; i++)
      {
         if ("*".equals(codes[i].trim()) || code.equalsIgnoreCase(codes[i].trim()))
         {
            return true;
         }
      }
      return false;
   }

   // -----------------------------------------------------------------------
   // trial

   /** @return the trial length in days (application property "ap11"). */
   public int getTrialDays()
   {
      return context.getAppInt("ap11");
   }

   /**
    * @return the first-run time stored by checkUpdate, or the start of this run on the very first
    *         run, before it is stored (load refuses a missing or future value after that).
    */
   public long getFirstRunTime()
   {
      long firstRun = loadTime;
      String stored = context.getIdProperty("app.0", AppSettings.getAppProperty("up0"));
      try
      {
         firstRun = Long.parseLong(stored);
      }
      catch (Exception e)
      {
      }
      return firstRun;
   }

   /** @return the end of the trial. */
   public Date getExpiryDate()
   {
      return new Date(DateUtil.addDays(getFirstRunTime(), getTrialDays()));
   }

   public Date getEndDate()
   {
      return getExpiryDate();
   }

   public Date getExpirationDate()
   {
      return getExpiryDate();
   }

   public boolean isExpired()
   {
      return System.currentTimeMillis() >= getExpiryDate().getTime();
   }

   /** @return the days from today to the end of the trial; negative once it has ended. */
   public int getDaysLeft()
   {
      return DateUtil.daysBetween(System.currentTimeMillis(), getExpiryDate().getTime());
   }

   /** @return true in the last WARNING_DAYS days of the trial. */
   public boolean isExpiring()
   {
      return !isExpired() && getDaysLeft() <= WARNING_DAYS;
   }

   /** @return true when the start should warn that the trial ends soon. */
   public boolean shouldWarn()
   {
      return isExpiring();
   }

   /** @return the resource key of the licence status text. */
   public String getStatusKey()
   {
      return "license.status." + getStatusMessage();
   }

   /** @return the resource key of the licence status details. */
   public String getDetailKey()
   {
      return "license.detail." + getStatusMessage();
   }

   /** @return the status code sent with the buy-now address: expired, expiring or trial. */
   public String getStatusMessage()
   {
      if (isExpired())
      {
         return "expired";
      }
      if (isExpiring())
      {
         return "expiring";
      }
      return "trial";
   }
}
