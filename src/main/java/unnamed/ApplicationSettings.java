/*
 * Reads and writes license values held in the lk and sn Properties sets of a wrapped
 * LicenseProperties, with each accessor fetching one lk key as text. Numeric and date accessors
 * parse that text and fall back to a fixed value on failure; dates are stored as epoch-millisecond
 * strings. recordCheck and recordNextCheck write lk15 and lk16, while getExpiryDate and
 * getRenewalDate add day counts read from other keys to the install date. getEntries pairs the
 * lk17 message keys by run id on its first call and caches the result, and the sn set records
 * which message codes have been seen.
 */
package unnamed;

import app.LicenseProperties;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Accessors for the lk and sn property sets.
 */
public final class ApplicationSettings
{
    /**
     * Only references are kept, and the lk and sn sets are fetched from others on every access, so
     * sets replaced through the setters are used by later lookups.
     */
    public ApplicationSettings(AppSettings mainContext, LicenseProperties others)
    {
        app = mainContext;
        settings = others;
    }
    
    /**
     * @return the wrapped property holder
     */
    public LicenseProperties getSettings()
    {
        return settings;
    }

    /**
     * Collect the lk17 message entries, keeping only complete ones whose code matches the ap9 property.
     */
    private void loadSettings()
    {
        // One pass over every lk key. An lk17.b.N key supplies the license part and an lk17.m.N
        // key the message part of entry N. Whichever part is seen first creates the entry, so both
        // parts end up in one object whatever the key order.
        for (Enumeration enumPropNames = settings.getLk().propertyNames(); enumPropNames.hasMoreElements();)
        {
            String key = (String)enumPropNames.nextElement();
            String value = getSetting(key);
            if (key.startsWith("lk17.b."))
            {
                // The suffix must be a decimal integer, as in lk17.b.12 giving run id 12; a key
                // like lk17.b.x makes the Integer constructor throw NumberFormatException, which
                // escapes getEntries.
                Integer runID = new Integer(key.substring("lk17.b.".length()));
                LicenseMessage msg = (LicenseMessage)entries.get(runID);
                if (msg == null)
                {
                    msg = new LicenseMessage();
                    entries.put(runID, msg);
                }
                msg.setLicense(value);
            }
            if (key.startsWith("lk17.m."))
            {
                Integer runID = new Integer(key.substring("lk17.m.".length()));
                LicenseMessage msg = (LicenseMessage)entries.get(runID);
                if (msg == null)
                {
                    msg = new LicenseMessage();
                    entries.put(runID, msg);
                }
                msg.setMessage(value);
            }
        }
        
        //remove messages that do not have both parts, and messages that don't have the right custom code
        String targetMessageCode = app.getAppProperty("ap9");
        // Entries are removed through the iterator so the TreeMap is not changed behind the loop.
        // Example: with lk17.b.3, lk17.m.3 and lk17.b.5 set, entry 5 has no message and is
        // dropped, while entry 3 stays only if LicenseManager.matches accepts its license part
        // against ap9.
        for (Iterator enumRunID = entries.keySet().iterator(); enumRunID.hasNext();)
        {
            Integer runID = (Integer)enumRunID.next();
            LicenseMessage msg = (LicenseMessage)entries.get(runID);
            String expectedLicense = msg.getLicense();
            if (!msg.isComplete())
            {
                //missing one of the two parts
                enumRunID.remove();
            }
            else
            {
                //keep only messages whose code matches the current custom code
                if (!LicenseManager.matches(expectedLicense, targetMessageCode))
                {
                    enumRunID.remove();
                }
            }
        }
    }

    public String getSetting(String lk)
    {
        return settings.getLk().getProperty(lk);
    }

    public String getLicenseKey()
    {
        return getSetting("lk2");
    }

    public String getLicenseOwner()
    {
        return getSetting("lk2.1");
    }

    /**
     * @return true if lk3 is set to true
     */
    public boolean isRegistered()
    {
        // A missing lk3 gives null, and toLowerCase then throws NullPointerException; any letter
        // case of true, such as TRUE, counts as registered.
        return "true".equals(getSetting("lk3").toLowerCase());
    }

    /**
     * @return the opposite of isRegistered()
     */
    public boolean isUnregistered()
    {
        return !isRegistered();
    }

    public String getLicenseType()
    {
        return getSetting("lk4");
    }

    public String getLicenseCode()
    {
        return getSetting("lk5");
    }

    /**
     * @return the date stored in lk6, or null if it is missing or invalid
     */
    public Date getInstallDate()
    {
        try
        {
            // A missing or non-numeric lk6 throws inside the try and yields null; the stored text
            // is epoch milliseconds.
            long installMillis = Long.parseLong(getSetting("lk6"));
            return new Date(installMillis);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * @return 0 or 1 as stored in lk7, otherwise -1
     */
    public int getEditionType()
    {
        // The value stays -1 when lk7 is missing, fails to parse or holds any number other than 0
        // and 1; for example, lk7=2 returns -1.
        int editionTypeAsInt = -1;
        try
        {
            int enumValue = Integer.parseInt(getSetting("lk7"));
            switch (enumValue)
            {
                case 0:
                case 1:
                    editionTypeAsInt = enumValue;
                    break;
            }
            
        }
        catch (Exception ex)
        {
        }
        return editionTypeAsInt;
    }

    public String getContactLine1()
    {
        return getSetting("lk8.1");
    }

    public String getContactLine2()
    {
        return getSetting("lk8.2");
    }

    public String getContactLine3()
    {
        return getSetting("lk8.3");
    }

    public int getTrialDays()
    {
        // A missing or unparsable lk11 yields 0, and the same fallback applies to lk12 and lk14 in
        // the two methods below.
        try
        {
            return Integer.parseInt(getSetting("lk11"));
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    public int getMaxAccounts()
    {
        try
        {
            return Integer.parseInt(getSetting("lk12"));
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    public int getUsageCount()
    {
        try
        {
            return Integer.parseInt(getSetting("lk14"));
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    public Date getLastCheck()
    {
        try
        {
            long checkMillis = Long.parseLong(getSetting("lk15"));
            return new Date(checkMillis);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public Date getNextCheck()
    {
        try
        {
            long nextCheckMillis = Long.parseLong(getSetting("lk16"));
            return new Date(nextCheckMillis);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public void recordCheck()
    {
        long lastCheckTime = System.currentTimeMillis();
        // The current time and the lk11 day count are passed to DateUtil.addDays, and lk15 stores
        // that result rather than the bare current time.
        lastCheckTime = DateUtil.addDays(lastCheckTime, getTrialDays());
        settings.getLk().setProperty("lk15", String.valueOf(lastCheckTime));
    }

    public void recordNextCheck()
    {
        // getLastCheck returns null when lk15 is missing or invalid, so without a prior
        // recordCheck this line throws NullPointerException; the lk12 value is the day count
        // passed to addDays.
        long nextCheckTime = DateUtil.addDays(getLastCheck().getTime(), getMaxAccounts());
        settings.getLk().setProperty("lk16", String.valueOf(nextCheckTime));
    }

    public Date getExpiryDate()
    {
        // Needs a valid lk6, since getInstallDate returns null otherwise; the day count added
        // comes from lk14.
        long expiryDateTime = DateUtil.addDays(getInstallDate().getTime(), getUsageCount());
        return new Date(expiryDateTime);
    }

    public Date getRenewalDate()
    {
        // Offsets are chained from the install date, lk14 days first, then lk11, then lk12, with
        // each step starting from the previous result.
        long waitTime1 = DateUtil.addDays(getInstallDate().getTime(), getUsageCount());
        long waitTime2 = DateUtil.addDays(waitTime1, getTrialDays());
        long waitTime3 = DateUtil.addDays(waitTime2, getMaxAccounts());
        return new Date(waitTime3);
    }

    /**
     * @return the message entries: map key = Integer, map value = LicenseMessage
     */
    public Map getEntries()
    {
        // Lazy load: the map is built and filtered only once, so later changes to the lk set,
        // including through setLkProperties, do not reach it.
        if (entries == null)
        {
            //sorted by run id
            entries = new TreeMap();
            loadSettings();
        }
        return entries;
    }

    /**
     * Mark the given message code as seen.
     */
    public void markSeen(String msgCode)
    {
        // Key and value are both the code, which is the exact pairing isSeen tests for.
        settings.getSn().setProperty(msgCode, msgCode);
    }

    /**
     * @return true if the given message code has been marked as seen
     */
    public boolean isSeen(String msgCode)
    {
        // The call is made on msgCode, so a null code throws NullPointerException; an unknown code
        // makes getProperty return null and the result false.
        return msgCode.equals(settings.getSn().getProperty(msgCode));
    }

    public Properties getLkProperties()
    {
        return settings.getLk();
    }

    public void setLkProperties(Properties newProps)
    {
        settings.setLk(newProps);
    }

    public Properties getSnProperties()
    {
        return settings.getSn();
    }

    public void setSnProperties(Properties newProps)
    {
        settings.setSn(newProps);
    }

    /**
     * A message entry made of a license code part and a message text part.
     */
    private class LicenseMessage
    {
        public void setMessage(String text)
        {
            message = text;
        }
        
        public String getMessage()
        {
            return message;
        }
        
        public void setLicense(String text)
        {
            license = text;
        }
        
        public String getLicense()
        {
            return license;
        }
        
        public String toString()
        {
            return "("+isComplete()+" : "+license+" : "+message+")";
        }
        
        /**
         * An entry needs both parts; loadSettings drops any entry in which either part is null.
         */
        public boolean isComplete()
        {
            if (license == null || message == null)
            {
                return false;
            }
            return true;
        }
        
        private String message;
        private String license;
    }

    private LicenseProperties settings;
    private AppSettings app;
    /**
     * Null until getEntries first runs; after that it maps Integer run ids to LicenseMessage
     * objects, sorted by id.
     */
    private Map entries;
}
