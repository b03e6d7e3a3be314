/*
 * Converts the attributes.cgi XML text into objects by reflection. parse builds a DOM with the
 * factory made in init, then either returns one converted value attribute for a scalar target or
 * creates the model and hands the root to readElement. readElement walks the tree recursively,
 * choosing per element between the ClassXml list or attribute rules, numbered channel entries,
 * named fields and pass-through wrappers, and descends through readChildren. findField resolves an
 * XML name to a public field, setValue converts and stores text through Util.convertString, and
 * readNumbered creates or reuses map and list entries. init must run before parse, and any
 * exception while parsing makes parse return null.
 */
package com.belnelia.parser.attr;

import com.belnelia.parser.ContentType;
import com.belnelia.parser.TParser;
import com.belnelia.parser.Util;
import com.belnelia.parser.annotation.ClassXml;
import com.belnelia.parser.annotation.FieldXml;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the attributes.cgi XML tree into the attr models. An element with a name attribute
 * (group, category, attribute, cgi, submenu, action, parameter) fills the field of that name: a
 * leaf with a value attribute sets it, any other element fills the nested object. A
 * &lt;channel number="N"&gt; element fills entry N of the channel map or list. Elements with no
 * field of their own are read into the same object, so a subtree answer fills the model of that
 * subtree. Classes with ClassXml take their data from the element named keydata (its XML
 * attributes) or from the keydata entries of the element named keyarray.
 */
public class ParserXml extends TParser {

    /**
     * Set only by init. Calling parse before init fails inside its try block and returns null.
     */
    DocumentBuilderFactory factory;

    @Override
    public void init() {
        factory = DocumentBuilderFactory.newInstance();
        // These settings stop the parser from loading external entities and DTDs, so only the
        // given string is read. Each one goes through setFeature, so a feature this parser lacks
        // does not keep the later ones from being set.
        setFeature("http://xml.org/sax/features/external-general-entities", false);
        setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    }

    private void setFeature(String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (Exception e) {
            // the feature is not supported by this parser
        }
    }

    @Override
    public <T> T parse(String data, Class cls, ContentType type) {
        // Only XML content is handled; any other content type gives null without parsing.
        if (type != ContentType.XML || cls == null || data == null) {
            return null;
        }
        try {
            // The text is trimmed because the parser rejects an XML declaration that follows
            // leading whitespace.
            Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(data.trim()))).getDocumentElement();

            // A single value such as attributes/System/Limit/MaxChannel
            if (cls == String.class || Util.convertString(cls, "0") != null) {
                Element leaf = findValue(root);
                // A non-numeric value for a numeric class throws here and ends in the catch,
                // giving null.
                return leaf == null ? null : (T) Util.convertString(cls, leaf.getAttribute("value"));
            }

            // The model needs a public no-argument constructor; without one the catch returns
            // null.
            Object model = cls.newInstance();
            readElement(root, model, "");
            return (T) model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Depth-first and pre-order: the element itself is checked before its children, and the first
     * match in document order wins.
     */
    private Element findValue(Element element) {
        if (element.hasAttribute("value")) {
            return element;
        }
        for (Element child : children(element)) {
            Element found = findValue(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void readChildren(Element element, Object target, String prefix) throws Exception {
        for (Element child : children(element)) {
            readElement(child, target, prefix);
        }
    }

    private void readElement(Element element, Object target, String prefix) throws Exception {
        Class cls = target.getClass();
        String tag = tagName(element);

        ClassXml classXml = (ClassXml) cls.getAnnotation(ClassXml.class);
        if (classXml != null) {
            // With keyarray set, only the element of that tag is consumed here. Any other element
            // falls through to the name-based handling below.
            if (!Util.isEmpty(classXml.keyarray())) {
                if (tag.equals(classXml.keyarray())) {
                    Field listField = firstListField(cls);
                    if (listField != null) {
                        // The list is used as the model created it and is not made here, so a
                        // model with a null list field makes the whole parse return null.
                        ArrayList list = (ArrayList) listField.get(target);
                        Class itemClass = (Class) Util.getArrayListTypes(listField);
                        for (Element entry : children(element)) {
                            if (tagName(entry).equals(classXml.keydata())) {
                                // The value attribute is preferred, so <item value="3"/> and
                                // <item>3</item> both add 3.
                                String value = entry.hasAttribute("value") ? entry.getAttribute("value") : entry.getTextContent().trim();
                                list.add(itemClass == null ? value : Util.convertString(itemClass, value));
                            }
                        }
                    }
                    return;
                }
            } else if (tag.equals(classXml.keydata())) {
                NamedNodeMap attributes = element.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node attribute = attributes.item(i);
                    Field field = findField(cls, attribute.getNodeName(), "");
                    if (field != null) {
                        setValue(target, field, attribute.getNodeValue());
                    }
                }
                return;
            }
        }

        String name = element.getAttribute("name");
        if (Util.isEmpty(name) && element.hasAttribute("number")) {
            // A numbered element is matched to a field by its tag; when that field is no map or
            // list, its children fill the current object instead.
            Field field = findField(cls, tag, "");
            if (field != null && readNumbered(element, target, field)) {
                return;
            }
            readChildren(element, target, prefix);
            return;
        }

        // An unnamed wrapper passes its children to the same object and keeps the current prefix.
        if (Util.isEmpty(name)) {
            readChildren(element, target, prefix);
            return;
        }

        Field field = findField(cls, name, prefix);
        if (field == null) {
            // The prefix is replaced, not added to. Under an unmatched Stream element a child
            // named Multicast tries Stream_Multicast first, and a deeper child sees only its own
            // parent's name.
            readChildren(element, target, name + "_");
            return;
        }

        if (element.hasAttribute("value")) {
            setValue(target, field, element.getAttribute("value"));
        } else if (isValueType(field.getType()) || field.getType() == ArrayList.class) {
            if (children(element).isEmpty()) {
                setValue(target, field, element.getTextContent().trim());
            }
        } else {
            // An existing nested object is reused, so repeated elements of the same name merge
            // into one object. A missing one is created through its no-argument constructor.
            Object next = field.get(target);
            if (next == null) {
                next = field.getType().newInstance();
                field.set(target, next);
            }
            readChildren(element, next, "");
        }
    }

    /**
     * Fills entry "number" of a Map&lt;Integer, X&gt; or ArrayList&lt;X&gt; field.
     */
    private boolean readNumbered(Element element, Object target, Field field) throws Exception {
        // A number that is not an integer throws, and parse then returns null.
        int number = Integer.parseInt(element.getAttribute("number").trim());
        Object entry;
        if (Map.class.isAssignableFrom(field.getType())) {
            Type type = field.getGenericType();
            if (!(type instanceof ParameterizedType)) {
                return false;
            }
            // The second type argument is the entry class of a Map<Integer, X> field. The map
            // itself must already exist in the model.
            Class entryClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            Map map = (Map) field.get(target);
            entry = map.get(number);
            if (entry == null) {
                entry = entryClass.newInstance();
                map.put(number, entry);
            }
        } else if (field.getType() == ArrayList.class) {
            Class entryClass = (Class) Util.getArrayListTypes(field);
            ArrayList list = (ArrayList) field.get(target);
            if (entryClass == null || list == null) {
                return false;
            }
            // Pads the list with new entries so that index number exists: a list of size 1 and
            // number 3 gets 3 more entries, and entry 3 is filled.
            while (list.size() <= number) {
                list.add(entryClass.newInstance());
            }
            entry = list.get(number);
        } else {
            // False sends the caller on to read the children into the current object.
            return false;
        }
        readChildren(element, entry, "");
        return true;
    }

    private void setValue(Object target, Field field, String value) throws Exception {
        // List values are appended, not replaced, so repeated elements accumulate. "1,2,,3" for an
        // Integer list adds 1, 2 and 3, skipping the empty item.
        if (field.getType() == ArrayList.class) {
            ArrayList list = (ArrayList) field.get(target);
            if (list == null) {
                list = new ArrayList();
                field.set(target, list);
            }
            Class itemClass = (Class) Util.getArrayListTypes(field);
            for (String item : value.split(",")) {
                if (!Util.isEmpty(item)) {
                    list.add(itemClass == null ? item : Util.convertString(itemClass, item.trim()));
                }
            }
        } else if (isValueType(field.getType())) {
            // Fields of any type other than a value type or ArrayList are left unchanged.
            field.set(target, Util.convertString(field.getType(), value));
        }
    }

    private boolean isValueType(Class cls) {
        // Covers String, every primitive, every Number subclass and Boolean.
        return cls == String.class || cls.isPrimitive() || Number.class.isAssignableFrom(cls) || cls == Boolean.class;
    }

    /**
     * The field an XML name maps to: the FieldXml name (its &amp;lt; &amp;gt; read as &lt; &gt;),
     * then the field name, then the name with '.', '/' and other marks as '_'. prefix is the name
     * of an enclosing element without a field, tried first (Stream + Multicast gives
     * Stream_Multicast).
     */
    private Field findField(Class cls, String name, String prefix) {
        // The prefixed name is tried first, and the plain name only when it finds no field.
        if (!Util.isEmpty(prefix)) {
            Field field = findField(cls, prefix + name, "");
            if (field != null) {
                return field;
            }
        }
        // Marks become underscores, so "Video.Codec" can match a field named Video_Codec.
        String plain = name.replaceAll("[^A-Za-z0-9_]", "_");
        Field byName = null;
        Field byPlain = null;
        Field byCase = null;
        for (Field field : cls.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Only public, non-static, non-final fields qualify, so field.set works without
            // setAccessible. Inherited fields are not searched, because getDeclaredFields lists
            // only the class's own fields.
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            FieldXml fieldXml = field.getAnnotation(FieldXml.class);
            // A field with a FieldXml name matches only by that name, never by its Java name.
            if (fieldXml != null && !Util.isEmpty(fieldXml.name())) {
                String xmlName = fieldXml.name().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
                if (xmlName.equals(name) || fieldXml.name().equals(name)) {
                    return field;
                }
                continue;
            }
            if (byName == null && field.getName().equals(name)) {
                byName = field;
            } else if (byPlain == null && field.getName().equals(plain)) {
                byPlain = field;
            } else if (byCase == null && field.getName().equalsIgnoreCase(name)) {
                byCase = field;
            }
        }
        // An exact match wins over an underscore match, which wins over a case-insensitive one.
        // Within each kind, the first field reported is kept.
        return byName != null ? byName : byPlain != null ? byPlain : byCase;
    }

    private Field firstListField(Class cls) {
        for (Field field : cls.getDeclaredFields()) {
            // The first public ArrayList field that getDeclaredFields reports receives the
            // keyarray entries.
            if (field.getType() == ArrayList.class && Modifier.isPublic(field.getModifiers())) {
                return field;
            }
        }
        return null;
    }

    private String tagName(Element element) {
        String tag = element.getTagName();
        int colon = tag.indexOf(':');
        // Drops a namespace prefix, so "ns:channel" is compared as "channel".
        return colon < 0 ? tag : tag.substring(colon + 1);
    }

    /**
     * Keeps only element nodes, skipping text, whitespace and comment nodes between them.
     */
    private ArrayList<Element> children(Element element) {
        ArrayList<Element> list = new ArrayList<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }
}
