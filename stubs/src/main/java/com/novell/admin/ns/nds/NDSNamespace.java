// Stand-in for the directory API's NDSNamespace: the whole directory, held in memory. Entries have
// a class and multi-valued string attributes; they are seeded from a text file (see load) and are
// really created, read, modified and looked up. Names are typed dotted names, e.g.
// CN=jdoe.OU=sales.O=acme. A small schema gives each class its naming attribute, the User class
// its attributes and each attribute its syntax.
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class NDSNamespace extends AdminNamespace implements NamespaceSnapin
{
	public static final String name = "NDS";

	private static final NDSNamespace sm_instance = new NDSNamespace();

	/** The entries by lower-case typed name, in the order they were added. */
	private static final Map<String, ObjectEntry> sm_entries = new LinkedHashMap<String, ObjectEntry>();
	private static final Map<ObjectEntry, Map<String, String[]>> sm_attributes = new HashMap<ObjectEntry, Map<String, String[]>>();
	/** Objects made by createNSObject and not yet created. */
	private static final Map<NSObject, Map<String, String[]>> sm_pending = new IdentityHashMap<NSObject, Map<String, String[]>>();

	private static final Map<String, ClassDefinition> sm_classes = new TreeMap<String, ClassDefinition>(String.CASE_INSENSITIVE_ORDER);
	private static final Map<String, Syntax> sm_syntaxes = new TreeMap<String, Syntax>(String.CASE_INSENSITIVE_ORDER);

	static
	{
		String[][] syntaxes = {
			{ "Object Class", "CLASS" }, { "Member", "DN" }, { "Group Membership", "DN" }, { "Manager", "DN" },
			{ "See Also", "DN" }, { "Telephone Number", "TEL" }, { "Facsimile Telephone Number", "TEL" },
			{ "Login Grace Limit", "INT" } };
		for (String[] s : syntaxes)
		{
			sm_syntaxes.put(s[0], s[1].equals("CLASS") ? NDSSyntax.SYN_CLASS_NAME : s[1].equals("DN") ? NDSSyntax.SYN_DIST_NAME
				: s[1].equals("TEL") ? NDSSyntax.SYN_TEL_NUMBER : NDSSyntax.SYN_INTEGER);
		}
		String[] cnClasses = { "nnmHost", "nnmLDAPProfile", "nnmPolicy", "nnmScopeProfile", "nnmModule",
			"nnmMessagingAgent", "nnmArchiveAgent", "Group" };
		String[] ouClasses = { "nnmHostContainer", "nnmLDAPProfileContainer", "nnmPoliciesContainer",
			"nnmScopeProfileContainer", "nnmServer", "nnmSystem", "Organizational Unit" };
		for (String c : cnClasses)
		{
			sm_classes.put(c, new ClassDefinition("CN", attributes("CN"), attributes()));
		}
		for (String c : ouClasses)
		{
			sm_classes.put(c, new ClassDefinition("OU", attributes("OU"), attributes()));
		}
		sm_classes.put("Organization", new ClassDefinition("O", attributes("O"), attributes()));
		sm_classes.put("User", new ClassDefinition("CN", attributes("CN", "Surname"),
			attributes("Full Name", "Given Name", "Title", "Description", "Internet Email Address",
				"Telephone Number", "Facsimile Telephone Number", "Manager", "Group Membership",
				"Login Grace Limit", "L", "See Also")));
		try (Reader r = new InputStreamReader(NDSNamespace.class.getResourceAsStream("/directory.txt"), StandardCharsets.UTF_8))
		{
			load(r);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private NDSNamespace()
	{
	}

	/** The one directory namespace. */
	public static NDSNamespace instance()
	{
		return sm_instance;
	}

	private static AttributeDefinition[] attributes(String... names)
	{
		AttributeDefinition[] defs = new AttributeDefinition[names.length];
		for (int i = 0; i < names.length; i++)
		{
			defs[i] = attributeDefinition(names[i]);
		}
		return defs;
	}

	private static NDSAttributeDefinition attributeDefinition(String attrName)
	{
		Syntax syntax = sm_syntaxes.get(attrName);
		return new NDSAttributeDefinition(attrName, syntax == null ? NDSSyntax.SYN_CI_STRING : syntax);
	}

	static ClassDefinition classDefinition(String className)
	{
		return sm_classes.get(className);
	}

	/**
	 * Replaces the whole directory with the entries of the text: blocks separated by a blank line,
	 * each a "dn:" line, an "objectClass:" line, then "attribute: value" lines (one line a value).
	 */
	public static synchronized void load(Reader reader)
	{
		sm_entries.clear();
		sm_attributes.clear();
		sm_pending.clear();
		BufferedReader in = new BufferedReader(reader);
		try
		{
			String dn = null;
			String className = null;
			Map<String, String[]> attrs = newAttributeMap();
			for (String line = in.readLine(); ; line = in.readLine())
			{
				if (line == null || line.trim().isEmpty())
				{
					if (dn != null)
					{
						add(sm_instance.newEntry(dn, className), attrs);
					}
					if (line == null)
					{
						break;
					}
					dn = null;
					className = null;
					attrs = newAttributeMap();
					continue;
				}
				if (line.startsWith("#"))
				{
					continue;
				}
				int colon = line.indexOf(':');
				String key = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				if (key.equalsIgnoreCase("dn"))
				{
					dn = value;
				}
				else if (key.equalsIgnoreCase("objectClass"))
				{
					className = value;
				}
				else
				{
					addValue(attrs, key, value);
				}
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/** load() from a string. */
	public static void loadText(String text)
	{
		load(new StringReader(text));
	}

	private static Map<String, String[]> newAttributeMap()
	{
		return new TreeMap<String, String[]>(String.CASE_INSENSITIVE_ORDER);
	}

	private static void addValue(Map<String, String[]> attrs, String attr, String value)
	{
		String[] old = attrs.get(attr);
		String[] values = old == null ? new String[1] : java.util.Arrays.copyOf(old, old.length + 1);
		values[values.length - 1] = value;
		attrs.put(attr, values);
	}

	/** Puts the entry in the directory, with its class and naming value as attributes. */
	private static synchronized void add(ObjectEntry oe, Map<String, String[]> attrs)
	{
		if (!attrs.containsKey("Object Class"))
		{
			attrs.put("Object Class", new String[] { oe.getObjectType().getName() });
		}
		String rdn = oe.getName().split("\\.")[0];
		int eq = rdn.indexOf('=');
		if (eq > 0 && !attrs.containsKey(rdn.substring(0, eq)))
		{
			attrs.put(rdn.substring(0, eq), new String[] { rdn.substring(eq + 1) });
		}
		sm_entries.put(oe.getName().toLowerCase(), oe);
		sm_attributes.put(oe, attrs);
	}

	private ObjectEntry newEntry(String dn, String className)
	{
		return new ObjectEntry(this, dn, className);
	}

	/** The root of the tree: no name, class "Top". */
	private ObjectEntry root()
	{
		return newEntry("", "Top");
	}

	/** The entry of any name form (typed or not, dotted or comma-separated, with or without a leading dot); null when absent. */
	public synchronized ObjectEntry getObjectEntry(String dn)
	{
		if (dn == null)
		{
			return null;
		}
		String key = dn.trim().replace(',', '.');
		if (key.startsWith("."))
		{
			key = key.substring(1);
		}
		if (key.isEmpty() || key.equalsIgnoreCase("[Root]"))
		{
			return root();
		}
		ObjectEntry oe = sm_entries.get(key.toLowerCase());
		if (oe == null)
		{
			String typeless = typeless(key);
			for (ObjectEntry e : sm_entries.values())
			{
				if (typeless(e.getName()).equalsIgnoreCase(typeless))
				{
					return e;
				}
			}
		}
		return oe;
	}

	private static String typeless(String dn)
	{
		StringBuilder sb = new StringBuilder();
		for (String part : dn.split("\\."))
		{
			sb.append(sb.length() == 0 ? "" : ".").append(part.substring(part.indexOf('=') + 1).trim());
		}
		return sb.toString();
	}

	/** A fresh NSObject of the entry; null when the entry is not in the directory. */
	public synchronized NSObject getNSObject(ObjectEntry oe)
	{
		Map<String, String[]> attrs = sm_attributes.get(oe);
		return attrs == null ? null : new NSObject(oe, attrs);
	}

	/** The entries directly under the parent, in the order they were added. */
	public synchronized List<ObjectEntry> getChildren(ObjectEntry parent)
	{
		List<ObjectEntry> children = new ArrayList<ObjectEntry>();
		for (ObjectEntry e : sm_entries.values())
		{
			if (e.getParentName().equalsIgnoreCase(parent.getName()))
			{
				children.add(e);
			}
		}
		return children;
	}

	public String getUnrootedName(ObjectEntry oe)
	{
		return oe.getName();
	}

	public String getFullyTypedName(ObjectEntry oe)
	{
		return oe.getName();
	}

	public AttributeDefinition getAttributeDefinition(ObjectEntry context, String attrName)
	{
		return attributeDefinition(attrName);
	}

	public NDSSchemaDefinition getSchemaDefinition(ObjectEntry entry)
	{
		return new NDSSchemaDefinition();
	}

	public boolean doesExist(ObjectEntry parent, String rdnValue)
	{
		for (ObjectEntry e : getChildren(parent))
		{
			if (e.getRDNValue().equalsIgnoreCase(rdnValue))
			{
				return true;
			}
		}
		return false;
	}

	/** The entry of a new child, named with its class's naming attribute (createNSObject may rename it). */
	public ObjectEntry createObjectEntry(ObjectEntry parent, String rdnValue, String className)
	{
		ClassDefinition cd = classDefinition(className);
		return newEntry(childName(parent, cd == null ? "CN" : cd.getNamingAttribute(), rdnValue), className);
	}

	private static String childName(ObjectEntry parent, String namingAttr, String rdnValue)
	{
		String rdn = namingAttr + "=" + rdnValue;
		return parent.getName().isEmpty() ? rdn : rdn + "." + parent.getName();
	}

	/** The object to create from a Vector of NDSObjectAttribute; its name is its naming attribute (CN, OU or O) under the entry's parent. */
	public synchronized NSObject createNSObject(ObjectEntry oe, Vector attrs)
	{
		Map<String, String[]> values = newAttributeMap();
		for (Object o : attrs)
		{
			NDSObjectAttribute attr = (NDSObjectAttribute)o;
			for (ValueComponent vc : attr.getValues())
			{
				addValue(values, attr.getDefinition().getName(), vc.toString());
			}
		}
		ObjectEntry entry = oe;
		for (String namingAttr : new String[] { "CN", "OU", "O" })
		{
			if (values.containsKey(namingAttr))
			{
				if (values.get(namingAttr)[0].matches(".*[.=,+].*"))
				{
					// The typed dotted name form cannot hold these characters in a name.
					throw new NamespaceException("Invalid name " + values.get(namingAttr)[0]);
				}
				entry = newEntry(childName(oe.getParent(), namingAttr, values.get(namingAttr)[0]), oe.getObjectType().getName());
				break;
			}
		}
		NSObject nso = new NSObject(entry, values);
		sm_pending.put(nso, values);
		return nso;
	}

	/** Creates the object of createNSObject in the directory. */
	public synchronized void create(NSObject nso)
	{
		Map<String, String[]> values = sm_pending.remove(nso);
		ObjectEntry oe = nso.getObjectEntry();
		if (values == null || sm_entries.containsKey(oe.getName().toLowerCase()))
		{
			throw new NamespaceException("Cannot create " + oe.getName());
		}
		add(oe, values);
	}
}
