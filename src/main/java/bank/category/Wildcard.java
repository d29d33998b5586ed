package bank.category;

import app.data.criteria.CriteriaType;

import java.util.Objects;

import unnamed.AppSettings;
import unnamed.KeyedObservable;
import unnamed.MonitorProvider;

/**
 * A pattern that assigns its category to transactions whose description passes the wildcard's
 * criteria type. Setters that change a value notify the monitor at once.
 */
public class Wildcard implements MonitorProvider
{
   private Integer criteriaId;

   private String pattern;

   private boolean matchCase;

   private transient KeyedObservable monitor = new KeyedObservable();

   public Wildcard()
   {
   }

   public Wildcard( Integer criteriaId, String pattern, boolean matchCase )
   {
      this.criteriaId = criteriaId;
      this.pattern = pattern;
      this.matchCase = matchCase;
   }

   public Integer getCriteriaId()
   {
      return criteriaId;
   }

   public void setCriteriaId( Integer criteriaId )
   {
      if ( !Objects.equals( this.criteriaId, criteriaId ) )
      {
         this.criteriaId = criteriaId;
         monitor.fireChanged();
      }
   }

   public String getPattern()
   {
      return pattern;
   }

   public void setPattern( String pattern )
   {
      if ( AppSettings.isDifferent( this.pattern, pattern ) )
      {
         this.pattern = pattern;
         monitor.fireChanged();
      }
   }

   public boolean isMatchCase()
   {
      return matchCase;
   }

   public void setMatchCase( boolean matchCase )
   {
      if ( this.matchCase != matchCase )
      {
         this.matchCase = matchCase;
         monitor.fireChanged();
      }
   }

   /**
    * Sets all three values, with one notification.
    */
   public void set( Integer criteriaId, String pattern, boolean matchCase )
   {
      this.criteriaId = criteriaId;
      this.pattern = pattern;
      this.matchCase = matchCase;
      monitor.fireChanged();
   }

   /**
    * Returns the criteria type of this wildcard, or null if the id is unknown.
    */
   public CriteriaType getCriteria()
   {
      return ( criteriaId == null ) ? null : AppSettings.getCriteriaTypes().getCriteria( criteriaId );
   }

   /**
    * True if the description passes this wildcard's criteria for its pattern.
    */
   public boolean matches( String description )
   {
      CriteriaType criteria = getCriteria();
      return criteria != null && criteria.passed( description, pattern, matchCase );
   }

   public KeyedObservable getMonitor()
   {
      return monitor;
   }

   /**
    * The criteria type's name and the quoted pattern.
    */
   public String toString()
   {
      CriteriaType criteria = getCriteria();
      return ( ( criteria == null ) ? "" : criteria.toString() + " " ) + "\"" + pattern + "\"";
   }
}
