/*
 * Defines the directory attribute names used by the administration code as String constants, most
 * of them paired with a long single-bit mask, plus default port numbers, a display-name attribute
 * and a default folder name. Each MASK_ constant has exactly one bit set, and bits 0 through 53
 * are each used by exactly one mask. Masks can therefore be ORed into one long to describe a set
 * of attributes and tested with a bitwise AND. Bit order departs from declaration order in a few
 * places, so check the shift values rather than the position before adding a mask.
 */
package com.novell.netmessenger.admin.common;

public class AttrNames
{
    /**
     * The string values are the literal attribute names, and several differ from their constant
     * names (nnmPostmaster, nnmLDAPProfileDN, nnmThreads), so search by the string when tracing an
     * attribute.
     */
    public static final String ATTR_DESCRIPTION                 = "nnmDescription";
    /**
     * 1 << 0 is the int 1, widened to long on assignment; every mask up to bit 29 is an int shift
     * like this, which is harmless because each of those values is still a positive int.
     */
    public static final long   MASK_DESCRIPTION                 = 1 << 0;

    public static final String ATTR_IPADDRESS                   = "nnmIPAddress";
    public static final long   MASK_IPADDRESS                   = 1 << 1;

    public static final String ATTR_IPADDRESS_BIND              = "nnmIPAddressBind";
    public static final long   MASK_IPADDRESS_BIND              = 1 << 2;

    public static final String ATTR_SSL                         = "nnmSSL";
    public static final long   MASK_SSL                         = 1 << 3;

    public static final String ATTR_SSL_CERT_FILE               = "nnmSSLCertFile";
    public static final long   MASK_SSL_CERT_FILE               = 1 << 4;

    public static final String ATTR_SSL_KEY_FILE                = "nnmSSLKeyFile";
    public static final long   MASK_SSL_KEY_FILE                = 1 << 5;

    public static final String ATTR_SSL_KEY_CREDENTIALS         = "nnmSSLKeyCredentials";
    public static final long   MASK_SSL_KEY_CREDENTIALS         = 1 << 6;

    public static final String ATTR_CERT_PATH                   = "nnmCertPath";
    public static final long   MASK_CERT_PATH                   = 1 << 7;

    public static final String ATTR_SERVICES                    = "nnmServices";
    public static final long   MASK_SERVICES                    = 1 << 8;

    public static final String ATTR_POST_MASTER                 = "nnmPostmaster";
    public static final long   MASK_POST_MASTER                 = 1 << 9;

    public static final String ATTR_SNMP                        = "nnmSNMP";
    public static final long   MASK_SNMP                        = 1 << 10;

    public static final String ATTR_DISK_CHECK_INTERVAL         = "nnmDiskCheckInterval";
    public static final long   MASK_DISK_CHECK_INTERVAL         = 1 << 11;

    public static final String ATTR_DISK_CHECK_DELAY            = "nnmDiskCheckDelay";
    public static final long   MASK_DISK_CHECK_DELAY            = 1 << 12;

    public static final String ATTR_LDAP_PROFILE                = "nnmLDAPProfileDN";
    public static final long   MASK_LDAP_PROFILE                = 1 << 13;

    public static final String ATTR_WORK_PATH                   = "nnmWorkPath";
    public static final long   MASK_WORK_PATH                   = 1 << 14;

    public static final String ATTR_SOFTWARE_PATH               = "nnmSoftwarePath";
    public static final long   MASK_SOFTWARE_PATH               = 1 << 15;

    public static final String ATTR_SNMP_COMMUNITY              = "nnmSNMPCommunity";
    public static final long   MASK_SNMP_COMMUNITY              = 1 << 16;

    public static final String ATTR_PORT                        = "nnmPort";
    public static final long   MASK_PORT                        = 1 << 17;

    public static final String ATTR_LOG_TO_DISK                 = "nnmLogToDisk";
    public static final long   MASK_LOG_TO_DISK                 = 1 << 18;

    public static final String ATTR_LOG_LEVEL                   = "nnmLogLevel";
    public static final long   MASK_LOG_LEVEL                   = 1 << 19;

    public static final String ATTR_LOG_MAX_AGE                 = "nnmLogMaxAge";
    public static final long   MASK_LOG_MAX_AGE                 = 1 << 20;

    public static final String ATTR_LOG_MAX_SIZE                = "nnmLogMaxSize";
    public static final long   MASK_LOG_MAX_SIZE                = 1 << 21;

    public static final String ATTR_LOG_PATH                    = "nnmLogPath";
    public static final long   MASK_LOG_PATH                    = 1 << 22;

    public static final String ATTR_WEB_CONSOLE_PORT            = "nnmWebConsolePort";
    public static final long   MASK_WEB_CONSOLE_PORT            = 1 << 23;

    public static final String ATTR_WEB_CONSOLE_SSL             = "nnmWebConsoleSSL";
    public static final long   MASK_WEB_CONSOLE_SSL             = 1 << 24;

    public static final String ATTR_WEB_CONSOLE_CREDENTIALS     = "nnmWebConsoleCredentials";
    /**
     * Bit 26, not 25: bit 25 belongs to MASK_LOCKED_ATTR_LIST further down, so the masks from here
     * to MASK_CS_THREADS sit one position higher than their order suggests.
     */
    public static final long   MASK_WEB_CONSOLE_CREDENTIALS     = 1 << 26;

    public static final String ATTR_AGENT_SETTINGS              = "nnmAgentSettings";
    public static final long   MASK_AGENT_SETTINGS              = 1 << 27;

    public static final String ATTR_MAX_USERS                   = "nnmMaxUsers";
    public static final long   MASK_MAX_USERS                   = 1 << 28;

    public static final String ATTR_CS_THREADS                  = "nnmThreads";
    /**
     * 1 << 29 is 536870912, still a positive int, so widening sets only bit 29; this is the last
     * mask computed in int arithmetic.
     */
    public static final long   MASK_CS_THREADS                  = 1 << 29;

    public static final String ATTR_LOCKED_ATTR_LIST            = "nnmLockedAttrList";
    /**
     * Fills bit 25, the gap between MASK_WEB_CONSOLE_SSL (bit 24) and MASK_WEB_CONSOLE_CREDENTIALS
     * (bit 26).
     */
    public static final long   MASK_LOCKED_ATTR_LIST            = 1 << 25;

    public static final String ATTR_SCOPE_PROFILE               = "nnmScopeProfileDN";
    /**
     * Bit 53 is out of sequence because bits 30 through 52 are taken by the masks that follow; the
     * next unused bit is 54, not the one after the last declaration.
     */
    public static final long   MASK_SCOPE_PROFILE               = 1L << 53;

    /**
     * From ATTR_BLOCKING onward the mask bits run from 30 to 52 in declaration order with no gaps.
     */
    public static final String ATTR_BLOCKING                    = "nnmBlocking";
    /**
     * From here on the shift is written with 1L so it is done in long arithmetic rather than in
     * int: 1 << 31 is a negative int, which would set bits 31 to 63 of the long.
     */
    public static final long   MASK_BLOCKING                    = 1L << 30;

    public static final String ATTR_BLOCKING_PROMPT             = "nnmBlockingPrompt";
    /**
     * 1L << 31 is 2147483648, whereas the int form 1 << 31 is -2147483648, which widens to a long
     * with bits 31 to 63 all set and would overlap every mask from bit 31 up.
     */
    public static final long   MASK_BLOCKING_PROMPT             = 1L << 31;

    public static final String ATTR_BLOCKING_ALLOW_LIST         = "nnmBlockingAllowList";
    /**
     * Shifts of 32 and above need the long operand: Java uses only the low five bits of an int
     * shift distance, so 1 << 32 would give 1 and collide with MASK_DESCRIPTION.
     */
    public static final long   MASK_BLOCKING_ALLOW_LIST         = 1L << 32;

    public static final String ATTR_BLOCKING_ALLOW_EXT_LIST     = "nnmBlockingAllowExtList";
    public static final long   MASK_BLOCKING_ALLOW_EXT_LIST     = 1L << 33;

    public static final String ATTR_BLOCKING_DENY_LIST          = "nnmBlockingDenyList";
    public static final long   MASK_BLOCKING_DENY_LIST          = 1L << 34;

    public static final String ATTR_BLOCKING_DENY_EXT_LIST      = "nnmBlockingDenyExtList";
    public static final long   MASK_BLOCKING_DENY_EXT_LIST      = 1L << 35;

    public static final String ATTR_CONTACT_LIST                = "nnmContactList";
    public static final long   MASK_CONTACT_LIST                = 1L << 36;

    public static final String ATTR_INFORMATION_DISPLAY_LIST    = "nnmInformationDisplayList";
    public static final long   MASK_INFORMATION_DISPLAY_LIST    = 1L << 37;

    public static final String ATTR_FILE_TRANSFER               = "nnmFileTransfer";
    public static final long   MASK_FILE_TRANSFER               = 1L << 38;

    public static final String ATTR_FILE_MAX_SEND_SIZE          = "nnmFileMaxSendSize";
    public static final long   MASK_FILE_MAX_SEND_SIZE          = 1L << 39;

    public static final String ATTR_FILE_MAX_RECEIVE_SIZE       = "nnmFileMaxReceiveSize";
    public static final long   MASK_FILE_MAX_RECEIVE_SIZE       = 1L << 40;

    /**
     * Each mask in this run is exactly twice the one before it; for example 1L << 41 is
     * 2199023255552, double the 1099511627776 of MASK_FILE_MAX_RECEIVE_SIZE.
     */
    public static final String ATTR_ARCHIVE                     = "nnmArchive";
    public static final long   MASK_ARCHIVE                     = 1L << 41;

    public static final String ATTR_PASSWORD_CHANGE             = "nnmPasswordChange";
    public static final long   MASK_PASSWORD_CHANGE             = 1L << 42;

    public static final String ATTR_PASSWORD_REMEMBER           = "nnmPasswordRemember";
    public static final long   MASK_PASSWORD_REMEMBER           = 1L << 43;

    public static final String ATTR_QUERY                       = "nnmQuery";
    public static final long   MASK_QUERY                       = 1L << 44;

    public static final String ATTR_CUSTOM_STATUS_LIST          = "nnmCustomStatusList";
    public static final long   MASK_CUSTOM_STATUS_LIST          = 1L << 45;

    public static final String ATTR_DEFAULT_HOST                = "nnmDefaultHost";
    public static final long   MASK_DEFAULT_HOST                = 1L << 46;

    public static final String ATTR_SYSTEM_DN                   = "nnmSystemDN";
    public static final long   MASK_SYSTEM_DN                   = 1L << 47;

    public static final String ATTR_REFERENCE_LIST              = "nnmReferenceList";
    public static final long   MASK_REFERENCE_LIST              = 1L << 48;

    public static final String ATTR_MAX_CONTACTS                = "nnmMaxContacts";
    public static final long   MASK_MAX_CONTACTS                = 1L << 49;

    public static final String ATTR_MAX_FOLDERS                 = "nnmMaxFolders";
    public static final long   MASK_MAX_FOLDERS                 = 1L << 50;

    /**
     * The admin allow and deny lists use bits 51 and 52, separate from the allow and deny list
     * bits 32 to 35, so a test on one group never matches the other.
     */
    public static final String ATTR_BLOCKING_ADMIN_ALLOW_LIST   = "nnmBlockingAdminAllowList";
    public static final long   MASK_BLOCKING_ADMIN_ALLOW_LIST   = 1L << 51;

    public static final String ATTR_BLOCKING_ADMIN_DENY_LIST    = "nnmBlockingAdminDenyList";
    /**
     * Bit 53 (MASK_SCOPE_PROFILE) is the highest mask used; a long holds positive single-bit
     * values up to bit 62, and bit 63 is the sign bit.
     */
    public static final long   MASK_BLOCKING_ADMIN_DENY_LIST    = 1L << 52;

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Policy attributes
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static final String ATTR_POLICY_DN       = "nnmPolicyDN";

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Listing attributes
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static final String ATTR_DISPLAY_NAME    = "Full Name";

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Default ports
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Message Transfer Port
    //
    public static final String MTP_STR = "MTP:";
    /**
     * Default message transfer port, labelled by MTP_STR just above; 7002 keeps it distinct from
     * the client/server default 7000 and the web console default 7001.
     */
    public static final int DV_MTP     = 7002;

    //  Client/Server Port
    //
    public static final String CSP_STR = "C/S:";
    /**
     * Default client/server port, labelled by CSP_STR just above and the lowest of the three
     * defaults.
     */
    public static final int DV_CSP     = 7000;

    //  Web Console Port
    //
    public static final int DV_WEB_CONSOLE_PORT = 7001;
    
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Folder names
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static final String S_NEW_FOLDER         = "New Folder";
}
