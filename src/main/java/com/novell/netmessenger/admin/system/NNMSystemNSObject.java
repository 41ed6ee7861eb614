/*
 * Holds the system-wide configuration attributes of a directory object, reads them through an NDS
 * negotiator and writes back only the ones changed since the last read. Each attribute has an
 * index constant that selects both its name in SA_SYSTEM_ATTRIBUTES and its bit in a long dirty
 * mask, and every setter stores its value and sets that bit. load pulls each handled attribute in
 * through the setters, turning "1" flags into booleans and numeric text into ints with defaults,
 * then clears the mask. save makes one negotiator call per dirty bit and commits them with a
 * single update; on success it clears the mask and calls load again so the fields match the
 * directory.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Vector;

public class NNMSystemNSObject {
   // class variables
   public static final int I_DEFAULT_ARCHIVE_TYPE = 0;
   /**
    * Defaults used when a stored integer is missing or unparsable.
    */
   public static final int I_DEFAULT_ARCHIVE_DELAY = 2;
   /**
    * Like the other defaults, this is applied only by load when parsing throws; the constructor
    * never uses it, so the fields read 0 until load has run.
    */
   public static final int I_DEFAULT_ARCHIVE_EXPIRE = 90;
   public static final int I_DEFAULT_ARCHIVE_SESSION_TIMEOUT = 5;
   public static final int I_DEFAULT_ARCHIVE_INTERVAL = 4;
   /**
    * Also applied when the grace-logins attribute is absent: Integer.parseInt(null) throws
    * NumberFormatException, so a missing value gives 5, just as text like "five" does, while a
    * parsable negative number is kept as it is.
    */
   public static final int I_DEFAULT_GRACE_LOGINS = 5;

   /**
    * Index constants: each value is both a position in SA_SYSTEM_ATTRIBUTES and the shift for its
    * dirty-mask bit, so the 23 values 0 to 22 must stay distinct and must match the array order.
    */
   public static final int I_SYSTEM_HOST_LIST = 0; 
   public static final int I_SYSTEM_SESSION_BROKER_PRIMARY = 1; 
   public static final int I_SYSTEM_SCOPE_PROFILE = 2; 
   public static final int I_SYSTEM_POLICY_DN = 3; 
   public static final int I_SYSTEM_LDAP_PROFILE = 4; 
   public static final int I_SYSTEM_SECURE_REQUIRED = 5; 
   public static final int I_SYSTEM_ARCHIVE_TYPE = 6; 
   public static final int I_SYSTEM_ARCHIVE_MASTER = 7; 
   public static final int I_SYSTEM_ARCHIVE_LIST = 8; 
   public static final int I_SYSTEM_ARCHIVE_PASS_PHRASE = 9; 
   public static final int I_SYSTEM_ARCHIVE_ACL = 10; 
   public static final int I_SYSTEM_ARCHIVE_EXT_ACL = 11; 
   public static final int I_SYSTEM_ARCHIVE_DELAY = 12; 
   public static final int I_SYSTEM_ARCHIVE_INTERVAL = 13; 
   public static final int I_SYSTEM_ARCHIVE_EXPIRE = 14; 
   public static final int I_SYSTEM_ARCHIVE_SESSION_TIMEOUT = 15; 
   public static final int I_SYSTEM_SOFTWARE_DESCRIPTION = 16;
   public static final int I_SYSTEM_CLIENT_VERSION = 17;
   public static final int I_SYSTEM_CLIENT_DATE = 18;
   public static final int I_SYSTEM_CLIENT_GRACE_LOGINS = 19;
   public static final int I_SYSTEM_CLIENT_DOWNLOAD = 20;
   public static final int I_SYSTEM_CLIENT_DOWNLOAD_URLS = 21;
   /**
    * Highest index in use; a new attribute needs the next value, a matching mask, its name
    * appended at the same array position, a field with a setter that sets the bit, and branches in
    * load and save.
    */
   public static final int I_SYSTEM_VERSION = 22; 
   
   /**
    * One dirty bit per index. The cast to long before shifting keeps indices from 32 to 63 usable,
    * whereas an int shift by 32 would give 1 again. For example, I_SYSTEM_ARCHIVE_DELAY is 12,
    * which gives 1 << 12 = 4096.
    */
   private static final long I_MASK_HOST_LIST = (long) 1 << I_SYSTEM_HOST_LIST; 
   private static final long I_MASK_SESSION_BROKER_PRIMARY = (long) 1 << I_SYSTEM_SESSION_BROKER_PRIMARY; 
   private static final long I_MASK_SCOPE_PROFILE = (long)   1 << I_SYSTEM_SCOPE_PROFILE; 
   private static final long I_MASK_POLICY_DN = (long)       1 << I_SYSTEM_POLICY_DN; 
   private static final long I_MASK_LDAP_PROFILE = (long)    1 << I_SYSTEM_LDAP_PROFILE; 
   private static final long I_MASK_SECURE_REQUIRED = (long) 1 << I_SYSTEM_SECURE_REQUIRED; 
   private static final long I_MASK_ARCHIVE_TYPE = (long)    1 << I_SYSTEM_ARCHIVE_TYPE; 
   private static final long I_MASK_ARCHIVE_MASTER = (long)  1 << I_SYSTEM_ARCHIVE_MASTER; 
   private static final long I_MASK_ARCHIVE_LIST = (long)    1 << I_SYSTEM_ARCHIVE_LIST; 
   private static final long I_MASK_ARCHIVE_PASS_PHRASE = (long) 1 << I_SYSTEM_ARCHIVE_PASS_PHRASE; 
   private static final long I_MASK_ARCHIVE_ACL = (long)     1 << I_SYSTEM_ARCHIVE_ACL; 
   private static final long I_MASK_ARCHIVE_EXT_ACL = (long) 1 << I_SYSTEM_ARCHIVE_EXT_ACL; 
   private static final long I_MASK_ARCHIVE_DELAY = (long)   1 << I_SYSTEM_ARCHIVE_DELAY; 
   private static final long I_MASK_ARCHIVE_INTERVAL = (long) 1 << I_SYSTEM_ARCHIVE_INTERVAL; 
   private static final long I_MASK_ARCHIVE_EXPIRE = (long)  1 << I_SYSTEM_ARCHIVE_EXPIRE; 
   private static final long I_MASK_ARCHIVE_SESSION_TIMEOUT = (long) 1 << I_SYSTEM_ARCHIVE_SESSION_TIMEOUT; 
   private static final long I_MASK_SOFTWARE_DESCRIPTION = (long) 1 << I_SYSTEM_SOFTWARE_DESCRIPTION; 
   private static final long I_MASK_CLIENT_VERSION = (long)  1 << I_SYSTEM_CLIENT_VERSION; 
   private static final long I_MASK_CLIENT_DATE = (long)     1 << I_SYSTEM_CLIENT_DATE; 
   private static final long I_MASK_CLIENT_GRACE_LOGINS = (long) 1 << I_SYSTEM_CLIENT_GRACE_LOGINS; 
   private static final long I_MASK_CLIENT_DOWNLOAD = (long) 1 << I_SYSTEM_CLIENT_DOWNLOAD; 
   private static final long I_MASK_CLIENT_DOWNLOAD_URLS = (long) 1 << I_SYSTEM_CLIENT_DOWNLOAD_URLS;
   /**
    * Index 22 gives bit 4194304, the highest bit currently used, so all masks fit easily in the
    * long.
    */
   private static final long I_MASK_VERSION = (long)         1 << I_SYSTEM_VERSION; 
		
   /**
    * Attribute names are looked up by position: SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_DELAY] is
    * the entry at position 12, "nnmArchiveDelay". Moving an entry without renumbering its constant
    * would make load and save read and write the wrong attribute.
    */
   public static final String SA_SYSTEM_ATTRIBUTES[] = {
      "nnmHostList",
      "nnmPrimaryBroker",
      "nnmScopeProfileDN",
      "nnmPolicyDN",
      "nnmLDAPProfileDN",
      "nnmSecureRequired",
      "nnmArchiveType",
      "nnmArchiveMaster",
      "nnmArchiveList",
      "nnmArchivePassphrase",
      "nnmArchiveACL",
      "nnmArchiveExtACL",
      "nnmArchiveDelay",
      "nnmArchiveInterval",
      "nnmArchiveExpire",
      "nnmArchiveSessionTimeout",
      "nnmSoftwareDescription",
      "nnmClientVersion",
      "nnmClientDate",
      "nnmClientGraceLogins",
      "nnmClientDownload",
      "nnmClientDownloadList",
      "nnmVersion"
   };

   // instance variables
   private long       m_lDirtyBits;
   /**
    * The cached values are assigned only inside their setters, so every change, including those
    * made by load, passes through code that marks the matching bit in m_lDirtyBits.
    */
   private int        m_iArchiveType;
   private int        m_iArchiveDelay;
   private int        m_iArchiveInterval;
   private int        m_iArchiveExpire;
   private int        m_iArchiveSessionTimeout;
   private int        m_iClientGraceLogins;
   /**
    * Flags are stored in the directory as "1" or "0"; load treats only the exact text "1" as true,
    * so null, "0", "true" or " 1" all read as false.
    */
   private boolean    m_bSecureRequired;
   private boolean    m_bClientDownload;
   private String     m_sSessionBrokerPrimary;
   private String     m_sScopeProfile;
   private String     m_sPolicyDN;
   private String     m_sLDAPProfile;
   private String     m_sArchiveMaster;
   private String     m_sArchivePassphrase;
   private String     m_sSoftwareDescription;
   private String     m_sClientVersion;
   private String     m_sClientDate;
   /**
    * Vector fields keep the reference they are given. Adding to a vector obtained from a getter
    * changes the cached data but sets no dirty bit, so save writes that attribute only after its
    * setter is called again.
    */
   private Vector     m_vHostList;
   private Vector     m_vArchiveList;
   private Vector     m_vArchiveACL;
   private Vector     m_vArchiveExtACL;
   private Vector     m_vClientDownloadURLs;
		
   /**
    * A new instance has a zero mask, null strings and vectors, zero ints and false flags; a save
    * at this point skips every branch but still calls update and then load.
    */
   public NNMSystemNSObject() {
   } // end constructor

   /**
    * Like every setter here, this ORs in its own bit and leaves the other bits as they are;
    * storing a value equal to the current one still marks the attribute dirty, so save writes it
    * again.
    */
   public void setSessionBrokerPrimary( String psSessionBrokerPrimary ) {
      m_sSessionBrokerPrimary = psSessionBrokerPrimary;
      m_lDirtyBits |= I_MASK_SESSION_BROKER_PRIMARY;
   } // end setSessionBrokerPrimary

   public String getSessionBrokerPrimary() {
      return m_sSessionBrokerPrimary;
   } // end getSessionBrokerPrimary

   public void setScopeProfile( String psScopeProfile ) {
      m_sScopeProfile = psScopeProfile;
      m_lDirtyBits |= I_MASK_SCOPE_PROFILE;
   } // end setScopeProfile

   public String getScopeProfile() {
      return m_sScopeProfile;
   } // end getScopeProfile

   public void setPolicyDN( String psPolicyDN ) {
      m_sPolicyDN = psPolicyDN;
      m_lDirtyBits |= I_MASK_POLICY_DN;
   } // end setPolicyDN

   public String getPolicyDN() {
      return m_sPolicyDN;
   } // end getPolicyDN

   public void setLDAPProfile( String psLDAPProfile ) {
      m_sLDAPProfile = psLDAPProfile;
      m_lDirtyBits |= I_MASK_LDAP_PROFILE;
   } // end setLDAPProfile

   public String getLDAPProfile() {
      return m_sLDAPProfile;
   } // end getLDAPProfile

   /**
    * There is no range check: any int is stored, and save writes it back as decimal text, so 3
    * becomes "3".
    */
   public void setArchiveType( int piArchiveType ) {
      m_iArchiveType = piArchiveType;
      m_lDirtyBits |= I_MASK_ARCHIVE_TYPE;
   } // end setArchiveType

   public int getArchiveType() {
      return m_iArchiveType;
   } // end getArchiveType

   public void setArchiveMaster( String psArchiveMaster ) {
      m_sArchiveMaster = psArchiveMaster;
      m_lDirtyBits |= I_MASK_ARCHIVE_MASTER;
   } // end setArchiveMaster

   public String getArchiveMaster() {
      return m_sArchiveMaster;
   } // end getArchiveMaster

   /**
    * The string is stored as given; save passes whatever is held, null included, straight to
    * setAttribute.
    */
   public void setArchivePassphrase( String psArchivePassphrase ) {
      m_sArchivePassphrase = psArchivePassphrase;
      m_lDirtyBits |= I_MASK_ARCHIVE_PASS_PHRASE;
   } // end setArchivePassphrase

   public String getArchivePassphrase() {
      return m_sArchivePassphrase;
   } // end getArchivePassphrase 

   public void setSoftwareDescription( String psSoftwareDescription ) {
      m_sSoftwareDescription = psSoftwareDescription;
      m_lDirtyBits |= I_MASK_SOFTWARE_DESCRIPTION;
   } // end setSoftwareDescription

   public String getSoftwareDescription() {
      return m_sSoftwareDescription;
   } // end getSoftwareDescription

   public void setClientVersion( String psClientVersion ) {
      m_sClientVersion = psClientVersion;
      m_lDirtyBits |= I_MASK_CLIENT_VERSION;
   } // end setClientVersion

   public String getClientVersion() {
      return m_sClientVersion;
   } // end getClientVersion

   public void setClientDate( String psClientDate ) {
      m_sClientDate = psClientDate;
      m_lDirtyBits |= I_MASK_CLIENT_DATE;
   } // end setClientDate

   public String getClientDate() {
      return m_sClientDate;
   } // end getClientDate

   /**
    * Example: with a zero mask, setArchiveDelay(3) followed by setArchiveExpire(30) leaves
    * m_lDirtyBits at 4096 | 16384 = 20480, so save writes exactly those two attributes.
    */
   public void setArchiveDelay( int piArchiveDelay ) {
      m_iArchiveDelay = piArchiveDelay;
      m_lDirtyBits |= I_MASK_ARCHIVE_DELAY;
   } // end setArchiveDelay

   public int getArchiveDelay() {
      return m_iArchiveDelay;
   } // end getArchiveDelay

   public void setArchiveInterval( int piArchiveInterval ) {
      m_iArchiveInterval = piArchiveInterval;
      m_lDirtyBits |= I_MASK_ARCHIVE_INTERVAL;
   } // end setArchiveInterval

   public int getArchiveInterval() {
      return m_iArchiveInterval;
   } // end getArchiveInterval

   public void setArchiveExpire( int piArchiveExpire ) {
      m_iArchiveExpire = piArchiveExpire;
      m_lDirtyBits |= I_MASK_ARCHIVE_EXPIRE;
   } // end setArchiveExpire

   public int getArchiveExpire() {
      return m_iArchiveExpire;
   } // end getArchiveExpire

   public void setArchiveSessionTimeout( int piArchiveSessionTimeout ) {
      m_iArchiveSessionTimeout = piArchiveSessionTimeout;
      m_lDirtyBits |= I_MASK_ARCHIVE_SESSION_TIMEOUT;
   } // end setArchiveSessionTimeout

   public int getArchiveSessionTimeout() {
      return m_iArchiveSessionTimeout;
   } // end getArchiveSessionTimeout

   public void setClientGraceLogins( int piClientGraceLogins ) {
      m_iClientGraceLogins = piClientGraceLogins;
      m_lDirtyBits |= I_MASK_CLIENT_GRACE_LOGINS;
   } // end setClientGraceLogins

   public int getClientGraceLogins() {
      return m_iClientGraceLogins;
   } // end getClientGraceLogins

   /**
    * save turns this into "1" or "0", which is the same text load accepts, so the value survives a
    * save-and-reload round trip.
    */
   public void setSecureRequired( boolean pbSecureRequired ) {
      m_bSecureRequired = pbSecureRequired;
      m_lDirtyBits |= I_MASK_SECURE_REQUIRED;
   } // end setSecureRequired

   public boolean getSecureRequired() {
      return m_bSecureRequired;
   } // end getSecureRequired

   public void setClientDownload( boolean pbClientDownload ) {
      m_bClientDownload = pbClientDownload;
      m_lDirtyBits |= I_MASK_CLIENT_DOWNLOAD;
   } // end setClientDownload

   public boolean getClientDownload() {
      return m_bClientDownload;
   } // end getClientDownload

   /**
    * save hands this same vector to setMultiValuedAttribute, so its contents at save time, not at
    * set time, are what get written.
    */
   public void setHostList( Vector pvHostList ) {
      m_vHostList = pvHostList;
      m_lDirtyBits |= I_MASK_HOST_LIST;
   } // end setHostList

   public Vector getHostList() {
      return m_vHostList;
   } // end getHostList

   public void setArchiveList( Vector pvArchiveList ) {
      m_vArchiveList = pvArchiveList;
      m_lDirtyBits |= I_MASK_ARCHIVE_LIST;
   } // end setArchiveList

   public Vector getArchiveList() {
      return m_vArchiveList;
   } // end getArchiveList

   public void setArchiveACL( Vector pvArchiveACL ) {
      m_vArchiveACL = pvArchiveACL;
      m_lDirtyBits |= I_MASK_ARCHIVE_ACL;
   } // end setArchiveACL

   public Vector getArchiveACL() {
      return m_vArchiveACL;
   } // end getArchiveACL

   public void setArchiveExtACL( Vector pvArchiveExtACL ) {
      m_vArchiveExtACL = pvArchiveExtACL;
      m_lDirtyBits |= I_MASK_ARCHIVE_EXT_ACL;
   } // end setArchiveExtACL

   public Vector getArchiveExtACL() {
      return m_vArchiveExtACL;
   } // end getArchiveExtACL

   public void setClientDownloadURLs( Vector pvClientDownloadURLs ) {
      m_vClientDownloadURLs = pvClientDownloadURLs;
      m_lDirtyBits |= I_MASK_CLIENT_DOWNLOAD_URLS;
   } // end setClientDownloadURLs

   public Vector getClientDownloadURLs() {
      return m_vClientDownloadURLs;
   } // end getClientDownloadURLs

   /**
    * Creates its own negotiator and reads, in order, eight string attributes, two flags, six
    * integers and five lists, always through the setters. Exceptions from getAttribute are caught
    * only inside the six integer blocks, where they fall back to defaults; elsewhere they
    * propagate to the caller. Because each setter marks a bit, the reset at the end is what stops
    * the next save from writing back everything that was just read.
    */
   protected boolean load( NSObject poObject ) {
      // Set up the NDS negotiator.
      NDSNegotiator negotiator = new NDSNegotiator();
      // Read the attributes from the directory object into the
      // instance variables.  The dirty bits set along the way are
      // cleared once everything has been read.
      setScopeProfile(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SCOPE_PROFILE] )
      );

      setPolicyDN(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_POLICY_DN] )
      );

      setLDAPProfile(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_LDAP_PROFILE] )
      );

      setArchiveMaster(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_MASTER] )
      );

      setArchivePassphrase(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_PASS_PHRASE] )
      );

      setSoftwareDescription(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SOFTWARE_DESCRIPTION] )
      );

      setClientVersion(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_VERSION] )
      );

      setClientDate(
         negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DATE] )
      );

      // A missing attribute (null) and any text other than "1" both give false rather than an
      // error, so a flag that was never written reads as off.
      String lsTemp = negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SECURE_REQUIRED] );

      setSecureRequired(
         lsTemp != null && lsTemp.equals( "1" )
      );

      lsTemp = negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD] );

      setClientDownload(
         lsTemp != null && lsTemp.equals( "1" )
      );

      // iTemp is shared by the six blocks below; each block either parses a value or assigns its
      // own default, so no value carries over from one attribute to the next.
      int iTemp = 0;
      try {
         // The catch covers parseInt failures on null, empty or non-numeric text, values outside
         // the int range, and any exception thrown by getAttribute itself. For example, "abc" or
         // "3000000000" gives 0 here.
         iTemp = Integer.parseInt( negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_TYPE] ) );
      }
      catch( Exception x ) {
         iTemp = I_DEFAULT_ARCHIVE_TYPE;
      }
      setArchiveType(
         iTemp
      );

      try {
         // parseInt accepts a leading sign, so "-3" is kept as -3, but " 3" with a leading space
         // throws and yields the default of 2.
         iTemp = Integer.parseInt( negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_DELAY] ) );
      }
      catch( Exception x ) {
         iTemp = I_DEFAULT_ARCHIVE_DELAY;
      }
      setArchiveDelay(
         iTemp
      );

      try {
         iTemp = Integer.parseInt( negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_INTERVAL] ) );
      }
      catch( Exception x ) {
         iTemp = I_DEFAULT_ARCHIVE_INTERVAL;
      }
      setArchiveInterval(
         iTemp
      );

      try {
         // A defaulted value still goes through setArchiveExpire and so marks the attribute dirty;
         // only the reset at the end of load undoes that, so a default is not written back on the
         // next save.
         iTemp = Integer.parseInt( negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXPIRE] ) );
      }
      catch( Exception x ) {
         iTemp = I_DEFAULT_ARCHIVE_EXPIRE;
      }
      setArchiveExpire(
         iTemp
      );

      try {
         iTemp = Integer.parseInt( negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_SESSION_TIMEOUT] ) );
      }
      catch( Exception x ) {
         iTemp = I_DEFAULT_ARCHIVE_SESSION_TIMEOUT;
      }
      setArchiveSessionTimeout(
         iTemp
      );

      try {
         iTemp = Integer.parseInt( negotiator.getAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_GRACE_LOGINS] ) );
      }
      catch( Exception x ) {
         iTemp = I_DEFAULT_GRACE_LOGINS;
      }
      setClientGraceLogins(
         iTemp
      );

      // Now load up the multi-valued attributes that this object can deal
      // with.
      setHostList(
         negotiator.getMultiValuedAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_HOST_LIST]  ) 
      );      

      // Lists are stored exactly as getMultiValuedAttribute returns them, with no empty-vector
      // substitute, so the getters hand back whatever that call produced.
      setArchiveList(
         negotiator.getMultiValuedAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_LIST]  ) 
      );      

      setArchiveACL(
         negotiator.getMultiValuedAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_ACL]  ) 
      );      

      setArchiveExtACL(
         negotiator.getMultiValuedAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXT_ACL]  ) 
      );      

      setClientDownloadURLs(
         negotiator.getMultiValuedAttribute( poObject, SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD_URLS]  ) 
      );      

      // This reset must come after all the setters: each of them set a bit, and without it the
      // next save would rewrite all 21 attributes loaded here.
      m_lDirtyBits = 0;      

      // Always true; load has no path that reports a failure to its caller.
      return true;
   } // end load

   /**
    * Writes each dirty attribute to the negotiator, commits with update, then, when it succeeded,
    * reloads from the directory. Each written attribute name is printed to standard output.
    */
   protected boolean save( NSObject poObject ) {
      // Set up the NDS negotiator.
      NDSNegotiator negotiator = new NDSNegotiator();

      // Look at the bits of the dirty mask and set the corresponding
      // attribute in the NDS negotiator before updating the directory.

      // First the single-valued attributes this object can work with.
      if( (m_lDirtyBits & I_MASK_SESSION_BROKER_PRIMARY) != 0 ) {
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SESSION_BROKER_PRIMARY] );
      }

      // Each branch tests its bit with a mask AND, so a zero mask skips them all. When the bit is
      // set, the getter's current value, possibly null, is passed to setAttribute under the name
      // at that index.
      if( (m_lDirtyBits & I_MASK_SCOPE_PROFILE) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SCOPE_PROFILE],
            getScopeProfile()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SCOPE_PROFILE] );
      }

      if( (m_lDirtyBits & I_MASK_POLICY_DN) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_POLICY_DN],
            getPolicyDN()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_POLICY_DN] );
      }

      if( (m_lDirtyBits & I_MASK_LDAP_PROFILE) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_LDAP_PROFILE],
            getLDAPProfile()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_LDAP_PROFILE] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_MASTER) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_MASTER],
            getArchiveMaster()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_MASTER] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_PASS_PHRASE) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_PASS_PHRASE],
            getArchivePassphrase()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_PASS_PHRASE] );
      }

      if( (m_lDirtyBits & I_MASK_SOFTWARE_DESCRIPTION) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SOFTWARE_DESCRIPTION],
            getSoftwareDescription()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SOFTWARE_DESCRIPTION] );
      }

      if( (m_lDirtyBits & I_MASK_CLIENT_DATE) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DATE],
            getClientDate()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DATE] );
      }

      if( (m_lDirtyBits & I_MASK_CLIENT_VERSION) != 0 ) {
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_VERSION],
            getClientVersion()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_VERSION] );
      }

      if( (m_lDirtyBits & I_MASK_SECURE_REQUIRED) != 0 ) {
         // Written as "1" or "0" to match what load parses, so reloading after a successful save
         // gives back the same boolean.
         String lsTemp = (getSecureRequired() == true ? "1" : "0");
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SECURE_REQUIRED],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_SECURE_REQUIRED] );
      }

      if( (m_lDirtyBits & I_MASK_CLIENT_DOWNLOAD) != 0 ) {
         String lsTemp = (getClientDownload() == true ? "1" : "0");
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_TYPE) != 0 ) {
         // Ints go back as decimal text through String.valueOf: 90 becomes "90" and -5 becomes
         // "-5", both of which parseInt in load reads back unchanged.
         String lsTemp = String.valueOf( getArchiveType() );
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_TYPE],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_TYPE] );
      }

      if( (m_lDirtyBits & I_MASK_CLIENT_GRACE_LOGINS) != 0 ) {
         String lsTemp = String.valueOf( getClientGraceLogins() );
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_GRACE_LOGINS],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_GRACE_LOGINS] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_DELAY) != 0 ) {
         String lsTemp = String.valueOf( getArchiveDelay() );
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_DELAY],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_DELAY] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_INTERVAL) != 0 ) {
         String lsTemp = String.valueOf( getArchiveInterval() );
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_INTERVAL],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_INTERVAL] );
      }

      if( (m_lDirtyBits &  I_MASK_ARCHIVE_EXPIRE) != 0 ) {
         String lsTemp = String.valueOf( getArchiveExpire() );
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXPIRE],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXPIRE] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_SESSION_TIMEOUT) != 0 ) {
         String lsTemp = String.valueOf( getArchiveSessionTimeout() );
         negotiator.setAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_SESSION_TIMEOUT],
            lsTemp
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_SESSION_TIMEOUT] );
      }

      // Now save the multi-value attributes we know about.
      if( (m_lDirtyBits & I_MASK_HOST_LIST) != 0 ) {
         // The whole vector is handed over in one setMultiValuedAttribute call, and it is the same
         // reference the caller passed to the setter.
         negotiator.setMultiValuedAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_HOST_LIST],
            getHostList()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_HOST_LIST] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_LIST) != 0 ) {
         negotiator.setMultiValuedAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_LIST],
            getArchiveList()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_LIST] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_ACL) != 0 ) {
         negotiator.setMultiValuedAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_ACL],
            getArchiveACL()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_ACL] );
      }

      if( (m_lDirtyBits & I_MASK_ARCHIVE_EXT_ACL) != 0 ) {
         negotiator.setMultiValuedAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXT_ACL],
            getArchiveExtACL()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_ARCHIVE_EXT_ACL] );
      }

      if( (m_lDirtyBits & I_MASK_CLIENT_DOWNLOAD_URLS) != 0 ) {
         negotiator.setMultiValuedAttribute(
            poObject,
            SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD_URLS],
            getClientDownloadURLs()
         );
         System.out.println( SA_SYSTEM_ATTRIBUTES[I_SYSTEM_CLIENT_DOWNLOAD_URLS] );
      }

      // update is the single commit for every value set above; its result decides whether the mask
      // is cleared and is also what save returns.
      boolean lbResults = negotiator.update( poObject );
      if( lbResults == true ) {
         // Cleared before calling load, which clears it again after its own setters run, so a
         // successful save leaves no bits set.
         m_lDirtyBits = 0;
         // Re-read the values the directory now holds. After a failure the edits stay, still
         // dirty, for the next save.
         load( poObject );
      }
      else {
         // Prints a separator line and then this object's toString to standard output. This class
         // does not override toString, so the output is the default class-name-and-hash form.
         System.out.println( "=================\n" + this.toString() );
      }

      // True only when update succeeded; the result of the reload is not checked.
      return lbResults;
   } // end save   

} // end class NNMSystemNSObject
