package com.novell.netmessenger.admin.policy;

/**
 * Represents information about a GI and/or folder.
 */
public class ContactListItem {
   /**
    * Only I_TYPE_FOLDER and I_TYPE_CONTACT pass init; any other type value, including
    * I_TYPE_UNKNOWN, is rejected.
    */
   public static final int I_TYPE_UNKNOWN = 0;
   public static final int I_TYPE_FOLDER = 1;
   public static final int I_TYPE_CONTACT = 2;

   public static final int I_STATUS_FOLDER_EXPANDED = 0;
   public static final int I_STATUS_FOLDER_NOT_EXPANDED = 1;

   private int m_iID = 0;
   private int m_iParentID = 0;
   private int m_iSequence = 0;
   private int m_iType = 0;
   private int m_iStatus = 0;
   private String m_sDisplayName = null;
   private String m_sFDN = null;
   private String m_sEmailAddress = null;

   /**
    * Field separator for toStringExt and the parsing constructor. An FDN containing it would
    * shift every later field when the string is parsed back.
    */
   private static final char C_DELIMITER = ';';

   /**
    * Constructor.
    *
    * @param sStringExt String containing information about a GI or folder.
    */
   public ContactListItem(String sStringExt) throws Exception {
      // Expects "ID;parentID;sequence;type;status;FDN;displayName;email", the layout toStringExt
      // writes. Example: "7;3;1;1;0;;Sales;" gives ID 7, parent 3, sequence 1, a folder, status 0,
      // an empty FDN, the name "Sales" and a null email.
      if (sStringExt == null) {
         throw new Exception();
      }

      // Any failure is rethrown as one generic exception: a missing delimiter (indexOf gives -1,
      // so substring throws), a non-numeric field, or a rejection by init.
      try {
         int iTailPos = 0;
         int iHeadPos = 0;

         // Get the ID.
         iTailPos = sStringExt.indexOf(C_DELIMITER, iHeadPos);
         Integer ID = new Integer(sStringExt.substring(iHeadPos, iTailPos));

         // Get the parent ID.
         iHeadPos = iTailPos + 1;
         iTailPos = sStringExt.indexOf(C_DELIMITER, iHeadPos);
         Integer parentID = new Integer(sStringExt.substring(iHeadPos, iTailPos));

         // Get the display sequence.
         iHeadPos = iTailPos + 1;
         iTailPos = sStringExt.indexOf(C_DELIMITER, iHeadPos);
         Integer sequence = new Integer(sStringExt.substring(iHeadPos, iTailPos));

         // Get the object type.
         iHeadPos = iTailPos + 1;
         iTailPos = sStringExt.indexOf(C_DELIMITER, iHeadPos);
         Integer type = new Integer(sStringExt.substring(iHeadPos, iTailPos));

         // Get the status.
         iHeadPos = iTailPos + 1;
         iTailPos = sStringExt.indexOf(C_DELIMITER, iHeadPos);
         String sStatus = sStringExt.substring(iHeadPos, iTailPos);
         // toStringExt writes an empty status for contacts, so an empty status reads back as 0.
         if (sStatus.length() == 0) {
            sStatus = "0";
         }
         Integer status = new Integer(sStatus);

         // Get the FDN of the GI.
         iHeadPos = iTailPos + 1;
         iTailPos = sStringExt.indexOf(C_DELIMITER, iHeadPos);
         String FDN = sStringExt.substring(iHeadPos, iTailPos);

         // Get the display name of the GI or folder.
         iHeadPos = iTailPos +  1;
         // The display name runs to the last ';', so it may itself contain ';'. Without a ';'
         // after it parsing fails.
         iTailPos = sStringExt.lastIndexOf(C_DELIMITER);
         String sDisplayName = sStringExt.substring(iHeadPos, iTailPos);

         // Get email address.
         String sEmailAddress = null;
         // A ';' as the last character means there is no email. Otherwise the email is everything
         // after the last delimiter. An empty email therefore reads back as null.
         if (iTailPos != sStringExt.length() - 1) {
            sEmailAddress = sStringExt.substring(iTailPos + 1, sStringExt.length());
         }

         // Initialize object.
         init(ID.intValue(), parentID.intValue(), sequence.intValue(), type.intValue(), status.intValue(), FDN, sDisplayName, sEmailAddress);
      } catch (Exception e2) {
         throw new Exception("Input string in an invalid format");
      }
   }

   /**
    * Constructor.
    *
    * @param iID ID of GI/folder in database.
    * @param iParentID Parent GI/folder in database.
    * @param iSequence Display sequence.
    * @param iType Contact type.
    * @param iStatus Application/UI specific status field.
    * @param sFDN FDN of GI/folder.
    * @param sDisplayName Display name of gi/folder (what user sees in tree).
    *
    */
   public ContactListItem(int iID,
                          int iParentID,
                          int iSequence,
                          int iType,
                          int iStatus,
                          String sFDN,
                          String sDisplayName,
                          String sEmailAddress) throws Exception {
      init(iID, iParentID, iSequence, iType, iStatus, sFDN, sDisplayName, sEmailAddress);
   }

   /**
    * Initialize contact list item.
    */
   private void init(int iID,
                     int iParentID,
                     int iSequence,
                     int iType,
                     int iStatus,
                     String sFDN,
                     String sDisplayName,
                     String sEmailAddress) throws Exception {
      // Folders need a display name; contacts need a display name or an FDN. Fields are assigned
      // only after these checks pass.
      if (iType == ContactListItem.I_TYPE_FOLDER) {
         if (sDisplayName == null) {
            throw new Exception();
         }
      } else {
         if (iType == ContactListItem.I_TYPE_CONTACT) {
            if ((sDisplayName == null) &&
                (sFDN == null)) {
               throw new Exception();
            }
         } else {
            // Invalid type.
            throw new Exception();
         }
      }

      m_iType = iType;
      m_iID = iID;
      m_iParentID = iParentID;
      m_iSequence = iSequence;
      m_iStatus = iStatus;
      m_sDisplayName = sDisplayName;
      m_sFDN = sFDN;
      m_sEmailAddress = sEmailAddress;
   }

   /**
    * Sets ID of list item.
    */
	public void setID(int iID) {
      m_iID = iID;
   }

	/**
    * Retrieve ID of gi.
    *
    * @return int ID of list item.
    */
	public int getID() {
      return m_iID;
   }

   /**
    * Sets parent ID of list item.
    */
	public void setParentID(int iID) {
      m_iParentID = iID;
   }

	/**
    * Retrieve parent ID of list item.
    *
    * @return int Parent ID of list item.
    */
	public int getParentID() {
      return m_iParentID;
   }

   /**
    * Retrieve contact type.
    *
    * @return int Type of contact. See <code>I_TYPE_*</code> in this class.
    */
	public int getContactType() {
	  return m_iType;
   }

   /**
    * Retrieve FDN.
    *
    * @return String FDN of contact.
    */
	public String getFDN() {
	  return m_sFDN;
   }

   /**
    * Sets display name of contact.
    *
    * @param String Display name.
    */
	public void setDisplayName(String sDisplayName) {
		m_sDisplayName = sDisplayName;
   }

	/**
    * Retrieve display name of contact.
    *
    * @return String Display name.
    */
	public String getDisplayName() {
		return m_sDisplayName;
   }

   /**
    * Sets the display sequence of this contact.
    *
    * @param int Sequence.
    */
	public void setSequence(int iSequence) {
		m_iSequence = iSequence;
   }

	/**
    * Retrieve sequence.
    *
    * @return int Sequence.
    */
	public int getSequence() {
		return m_iSequence;
   }

   /**
    * Returns a display name of the contact list item.
    *
    * @return String Display name.
    */
	public String toString() {
      // Falls back to the FDN when the display name is null or only whitespace. The result is null
      // if the FDN is null too.
      String sDisplayName = null;

      if ((m_sDisplayName != null) &&
          (m_sDisplayName.trim().length() > 0)) {
         sDisplayName = m_sDisplayName;
      } else {
         sDisplayName = m_sFDN;
      }

		return sDisplayName;
   }

   /**
    * Returns an extended string representation of the object.
    *
    * @return String String containing contact list item information.
    */
   public String toStringExt() {
      // Builds the format the string constructor parses. A null FDN or display name is written
      // empty, so it reads back as an empty string, not null.
      String sString = "";

      sString += (String.valueOf(m_iID) + C_DELIMITER);
      sString += (String.valueOf(m_iParentID) + C_DELIMITER);
      sString += (String.valueOf(m_iSequence) + C_DELIMITER);
      sString += (String.valueOf(m_iType) + C_DELIMITER);
      // Contacts get an empty status field, which the parser turns into 0.
      if (m_iType == ContactListItem.I_TYPE_CONTACT) {
         sString += (String.valueOf("") + C_DELIMITER);
      } else {
         sString += (String.valueOf(m_iStatus) + C_DELIMITER);
      }
      sString += (((m_sFDN == null) ? "" : m_sFDN) + C_DELIMITER);
      sString += (((m_sDisplayName == null) ? "" : m_sDisplayName) + C_DELIMITER);
      // No delimiter follows the email. A null email leaves the string ending in ';', which the
      // parser reads as no email.
      sString += ((m_sEmailAddress == null) ? "" : m_sEmailAddress);

      return sString;
   }
}
