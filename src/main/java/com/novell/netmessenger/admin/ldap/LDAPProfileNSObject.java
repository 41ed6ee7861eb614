/*
 * Holds the LDAP settings of one profile, which are read from and written back to a directory
 * object through NDSNegotiator. load() fetches each attribute. It turns integer attributes that
 * are missing or unparsable into defaults, and then clears the change record. Each setter ORs a
 * bit into m_lDirtyBits, and save() writes only the flagged attributes, commits them with
 * update(), and reloads on success. The I_LDAP_ constants index LDAP_PROFILE_ATTRIBUTES, so their
 * values and the array order must stay aligned.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Vector;

public
class
LDAPProfileNSObject
{
   /**
    * Positions 0 to 10 in LDAP_PROFILE_ATTRIBUTES; adding a field means adding a constant, a name
    * at the same array position, and a mask bit.
    */
   public static final int I_LDAP_BASE_DN           = 0;
   public static final int I_LDAP_BASE_SCOPE        = 1;
   public static final int I_LDAP_ADDITIONAL_DNS    = 2;
   public static final int I_LDAP_REFERRAL          = 3;
   public static final int I_LDAP_PROXY             = 4;
   public static final int I_LDAP_QUERY_MAX_RESULTS = 5;
   public static final int I_LDAP_QUERY_TIMEOUT     = 6;
   public static final int I_LDAP_IDLE_TIMEOUT      = 7;
   public static final int I_LDAP_MAX_CONNECTIONS   = 8;
   public static final int I_LDAP_DEFAULT_CONNECTIONS = 9;
   public static final int I_LDAP_CONNECTIONS       = 10;
     
   /**
    * One bit per field, ORed into m_lDirtyBits by the matching setter and tested in save().
    */
   private static final long I_MASK_BASE_DN             = 0x00000001;
   private static final long I_MASK_BASE_SCOPE          = 0x00000002;
   private static final long I_MASK_ADDITIONAL_DNS      = 0x00000004;
   private static final long I_MASK_REFERRAL            = 0x00000008;
   private static final long I_MASK_PROXY               = 0x00000010;
   private static final long I_MASK_QUERY_MAX_RESULTS   = 0x00000020;
   private static final long I_MASK_QUERY_TIMEOUT       = 0x00000040;
   private static final long I_MASK_IDLE_TIMEOUT        = 0x00000080;
   private static final long I_MASK_MAX_CONNECTIONS     = 0x00000100;
   private static final long I_MASK_DEFAULT_CONNECTIONS = 0x00000200;
   private static final long I_MASK_CONNECTIONS         = 0x00000400;


   /**
    * Fallbacks that load() applies when an integer attribute is absent or fails to parse; the
    * timeouts are in seconds, the others are counts or a scope code.
    */
   public static final int I_DEFAULT_CONNECTIONS     = 10;
   public static final int I_DEFAULT_MAX_CONNECTIONS = 30;
   public static final int I_DEFAULT_BASE_SCOPE      = 0;
   public static final int I_DEFAULT_IDLE_TIMEOUT    = 300;   // Seconds
   public static final int I_DEFAULT_QUERY_TIMEOUT   = 30;    // Seconds
   public static final int I_DEFAULT_QUERY_MAX_RESULTS = 100;

   /**
    * Each set bit marks a field changed since the last load(); with zero, save() writes no
    * attributes but still calls update().
    */
   private long m_lDirtyBits = 0;
    
   private String m_sBaseDN;
   /**
    * The setter stores the caller's Vector itself, so later changes the caller makes to it are
    * what save() writes.
    */
   private Vector m_vAdditionalDNs; 
   private String m_sProxy;
   /**
    * Kept as a boolean here and stored in the directory as "1" or "0".
    */
   private boolean m_bReferral;
    
   private int m_iBaseScope;
   private int m_iQueryMaxResults;
   private int m_iQueryTimeout;
   private int m_iIdleTimeout;
   private int m_iMaxConnections;
   private int m_iDefaultConnections;

   /**
    * Multi-valued attribute, read and written whole as a Vector.
    */
   private Vector m_vConnections;

   public
   void
   setBaseDN(String sBaseDN)
   {
      m_sBaseDN = sBaseDN;
      // The bit is set even when the new value equals the old one, so that field is rewritten on
      // the next save().
      m_lDirtyBits |= I_MASK_BASE_DN;
   }

   public
   String
   getBaseDN()
   {
      return(m_sBaseDN);
   }

   public
   void
   setBaseScope(int iBaseScope)
   {
      m_iBaseScope = iBaseScope;
      m_lDirtyBits |= I_MASK_BASE_SCOPE;
   }

   public
   int
   getBaseScope()
   {
      return(m_iBaseScope);
   }

   public 
   void 
   setAdditionalDNs(Vector vAdditionalDNs)
   {
      m_vAdditionalDNs = vAdditionalDNs;
      m_lDirtyBits |= I_MASK_ADDITIONAL_DNS;
   }

   public 
   Vector 
   getAdditionalDNs()
   {
      return(m_vAdditionalDNs);
   }

   public
   void
   setReferral(boolean bReferral)
   {
      m_bReferral = bReferral;
      m_lDirtyBits |= I_MASK_REFERRAL;
   }

   public
   boolean
   getReferral()
   {
      return(m_bReferral);
   }

   public 
   void
   setProxy(String sProxy)
   {
      m_sProxy = sProxy;
      m_lDirtyBits |= I_MASK_PROXY;
   }

   public
   String
   getProxy()
   {
      return(m_sProxy);
   }

   public
   void
   setQueryMaxResults(int iQueryMaxResults)
   {
      m_iQueryMaxResults = iQueryMaxResults;
      m_lDirtyBits |= I_MASK_QUERY_MAX_RESULTS;
   }

   public
   int
   getQueryMaxResults()
   {
      return(m_iQueryMaxResults);
   }

   public
   void
   setQueryTimeout(int iQueryTimeout)
   {
      m_iQueryTimeout = iQueryTimeout;
      m_lDirtyBits |= I_MASK_QUERY_TIMEOUT;
   }

   public
   int
   getQueryTimeout()
   {
      return(m_iQueryTimeout);
   }

   public
   void
   setIdleTimeout(int iIdleTimeout)
   {
      m_iIdleTimeout = iIdleTimeout;
      m_lDirtyBits |= I_MASK_IDLE_TIMEOUT;
   }

   public
   int
   getIdleTimeout()
   {
      return(m_iIdleTimeout);
   }

   public
   void
   setMaxConnections(int iMaxConnections)
   {
      m_iMaxConnections = iMaxConnections;
      m_lDirtyBits |= I_MASK_MAX_CONNECTIONS;
   }

   public
   int
   getMaxConnections()
   {
      return(m_iMaxConnections);
   }

   public
   void
   setDefaultConnections(int iDefaultConnections)
   {
      m_iDefaultConnections = iDefaultConnections;
      m_lDirtyBits |= I_MASK_DEFAULT_CONNECTIONS;
   }

   public
   int
   getDefaultConnections()
   {
      return(m_iDefaultConnections);
   }

   public
   void
   setConnections(Vector vConnections)
   {
      m_vConnections = vConnections;
      m_lDirtyBits |= I_MASK_CONNECTIONS;
   }

   public
   Vector
   getConnections()
   {
      return(m_vConnections);
   }

   /**
    * Directory attribute names, in the order the I_LDAP_ index constants assume.
    */
   public static final String[] LDAP_PROFILE_ATTRIBUTES =
   {
      "nnmLDAPBaseDN",
      "nnmLDAPBaseScope",
      "nnmLDAPAdditionalDNs",
      "nnmLDAPReferral",
      "nnmLDAPProxy",
      "nnmLDAPQueryMaxResults",
      "nnmLDAPQueryTimeout",
      "nnmLDAPIdleTimeout",
      "nnmLDAPMaxConnections",
      "nnmLDAPDefaultConnections",
      "nnmLDAPConnection",
   };
   
   /**
    * Replaces every field with nsObj's current values and leaves the object clean; the result is
    * always true, and a bad integer attribute falls back to its default instead of failing.
    */
   public
   boolean
   load(NSObject nsObj)
   {
      NDSNegotiator neg = new NDSNegotiator();

      setBaseDN(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_BASE_DN]));
      setProxy(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_PROXY]));
      // If the attribute is missing (null), m_bReferral keeps its previous value, which is false
      // on a new object.
      String sReferral = neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_REFERRAL]);
      if (sReferral != null)
      {
         // Only the exact string "0" maps to false; "1", "yes" or any other text maps to true.
         sReferral = sReferral.equals("0") ? "false" : "true";
         setReferral((new Boolean(sReferral)).booleanValue());
      }
      // Reused for each integer field; every try block either assigns it or falls back to a
      // default before the setter call.
      int iValue;
      try
      {
         // Integer.parseInt throws NumberFormatException for null as well as for text such as
         // "abc", so both give the default scope 0.
         iValue = Integer.parseInt(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_BASE_SCOPE]));
      }
      catch (Exception e)
      {
         iValue = I_DEFAULT_BASE_SCOPE;
      }
      setBaseScope(iValue);

      try
      {
         iValue = Integer.parseInt(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_QUERY_MAX_RESULTS]));
      }
      catch (Exception e)
      {
         iValue = I_DEFAULT_QUERY_MAX_RESULTS;
      }
      setQueryMaxResults(iValue);
     
      try
      {
         iValue = Integer.parseInt(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_QUERY_TIMEOUT]));
      }
      catch (Exception e)
      {
         iValue = I_DEFAULT_QUERY_TIMEOUT;
      }
      setQueryTimeout(iValue);

      try
      {
         iValue = Integer.parseInt(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_IDLE_TIMEOUT]));
      }
      catch (Exception e)
      {
         iValue = I_DEFAULT_IDLE_TIMEOUT;
      }
      setIdleTimeout(iValue);
    
      try
      {
         // Default connections is read before max connections; each falls back on its own default,
         // 10 and 30, independently.
         iValue = Integer.parseInt(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_DEFAULT_CONNECTIONS]));
      }
      catch (Exception e)
      {
         iValue = I_DEFAULT_CONNECTIONS;
      }
      setDefaultConnections(iValue);

      try
      {
         iValue = Integer.parseInt(neg.getAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_MAX_CONNECTIONS]));
      }
      catch (Exception e)
      {
         iValue = I_DEFAULT_MAX_CONNECTIONS;
      }
      setMaxConnections(iValue);

      // Multi-valued attributes come back as Vectors and are passed to the setters unchanged.
      setAdditionalDNs(neg.getMultiValuedAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_ADDITIONAL_DNS]));
      setConnections(neg.getMultiValuedAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_CONNECTIONS]));
      // The setters above set every dirty bit except referral's when that attribute is null;
      // clearing them here makes a fresh load report no changes.
      m_lDirtyBits = 0;

      return(true);
   }
     
   /**
    * Writes only the attributes whose dirty bits are set, commits them with update(), then
    * reloads when it succeeded. Returns update()'s result.
    */
   public
   boolean
   save(NSObject nsObj)
   {
      NDSNegotiator neg = new NDSNegotiator();
     
      // Each block tests one mask bit and stages only that attribute; none takes effect in the
      // directory until update() below.
      if ((m_lDirtyBits & I_MASK_BASE_DN) != 0)
      {
        neg.setAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_BASE_DN], getBaseDN());
        // Logs the name of each staged attribute to standard output.
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_BASE_DN]);
      }
      if ((m_lDirtyBits & I_MASK_PROXY) != 0)
      {
        neg.setAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_PROXY], getProxy());
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_PROXY]);
      }
      if ((m_lDirtyBits & I_MASK_ADDITIONAL_DNS) != 0)
      {
        neg.setMultiValuedAttribute(nsObj,
                                 LDAP_PROFILE_ATTRIBUTES[I_LDAP_ADDITIONAL_DNS],
                                 getAdditionalDNs());
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_ADDITIONAL_DNS]);
      }
      if ((m_lDirtyBits & I_MASK_BASE_SCOPE) != 0)
      {
        // Integers are written as decimal strings, e.g. scope 2 becomes "2", which load() parses
        // back.
        neg.setAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_BASE_SCOPE], String.valueOf(getBaseScope()));
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_BASE_SCOPE]);
      }
      if ((m_lDirtyBits & I_MASK_REFERRAL) != 0)
      {
        // Written in the form load() reads back: "0" for false and "1" for true.
        String sValue = m_bReferral ? "1" : "0";
        neg.setAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_REFERRAL], sValue);
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_REFERRAL]);
      }
      if ((m_lDirtyBits & I_MASK_QUERY_MAX_RESULTS) != 0)
      {
        neg.setAttribute(nsObj,
                        LDAP_PROFILE_ATTRIBUTES[I_LDAP_QUERY_MAX_RESULTS],
                        String.valueOf(getQueryMaxResults()));
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_QUERY_MAX_RESULTS]);
      }
      if ((m_lDirtyBits & I_MASK_QUERY_TIMEOUT) != 0)
      {
        neg.setAttribute(nsObj,
                        LDAP_PROFILE_ATTRIBUTES[I_LDAP_QUERY_TIMEOUT],
                        String.valueOf(getQueryTimeout()));
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_QUERY_TIMEOUT]);
      }
      if ((m_lDirtyBits & I_MASK_IDLE_TIMEOUT) != 0)
      {
        neg.setAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_IDLE_TIMEOUT], String.valueOf(getIdleTimeout()));
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_IDLE_TIMEOUT]);
      }
      if ((m_lDirtyBits & I_MASK_MAX_CONNECTIONS) != 0)
      {
        neg.setAttribute(nsObj,
                        LDAP_PROFILE_ATTRIBUTES[I_LDAP_MAX_CONNECTIONS],
                        String.valueOf(getMaxConnections()));
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_MAX_CONNECTIONS]);
      }
      if ((m_lDirtyBits & I_MASK_DEFAULT_CONNECTIONS) != 0)
      {
        neg.setAttribute(nsObj,
                        LDAP_PROFILE_ATTRIBUTES[I_LDAP_DEFAULT_CONNECTIONS],
                        String.valueOf(getDefaultConnections()));
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_DEFAULT_CONNECTIONS]);
      }
      if ((m_lDirtyBits & I_MASK_CONNECTIONS) != 0)
      {
        neg.setMultiValuedAttribute(nsObj, LDAP_PROFILE_ATTRIBUTES[I_LDAP_CONNECTIONS], getConnections());
        System.out.println(LDAP_PROFILE_ATTRIBUTES[I_LDAP_CONNECTIONS]);
      }
      // Commits all the attributes staged above in a single call.
      boolean status = neg.update(nsObj); 
      if (!status)
      {
         // This class defines no toString(), so the dump shows Object's default
         // class-name-and-hash form.
         System.out.println("=================\n" + this.toString());
      }
      else
      {
         // Only after a successful update: load() replaces every field with what nsObj now holds
         // and clears the dirty bits, so after a failure the changes stay dirty for the next save.
         load(nsObj);
      }
      // Returns false after a failed update, with the dirty bits still set, so a retry writes the
      // same attributes again.
      return(status);
   }
}
