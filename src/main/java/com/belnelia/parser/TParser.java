/*
 * Fills model objects by reflection from line-oriented text, guided by the ClassCgi annotation on
 * the model class and the FieldCgi and Index annotations on its fields. Each public parse entry
 * point builds the model through its no-argument constructor, breaks the text into lines with
 * trimRaw, splits each line into a key and a value on the class separator, and passes the pair to
 * setFieldPlain. setFieldPlain either claims the pair for a field whose startwith or regex test
 * passes and routes it by FieldCgi type through setFieldList and the index, repeat and prefix
 * helpers, or falls back to assigning the field resolved by name. Values are written through
 * setField, which converts the string, appends to a list or descends into a nested object, while
 * list fields are read and appended to but never created here, so a model must initialize them
 * itself. Most exceptions are printed and swallowed, so callers get a partly filled model, or null
 * when the model cannot be built.
 */
package com.belnelia.parser;

import com.google.gson.annotations.SerializedName;
import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.annotation.Index;
import com.belnelia.parser.base.BaseApi;
import com.belnelia.parser.base.BaseModel;
import com.belnelia.parser.cgi.model.CgiResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 파서 추상 클래스
 */
public abstract class TParser {

    /**
     * Descends one key level of a prefix-table row per call and writes values at the deepest
     * level. At level index it reads the key name key[sortKey[index]] and the row's part
     * data[sortKey[index]], finds in the list field the element whose public field of that name
     * equals the part, or creates and appends one seeded with it, then recurses into that
     * element's PREFIX_LIST field with index + 1. When the next level equals key.length,
     * field_arry names are paired by position with data_arry values. It always returns null; its
     * effect is the change to the lists.
     */
    private Object getPrefixObject(Field field, Object vInstance, int index, String[] key, String[] data, int[] sortKey, String[] field_arry, String[] data_arry) {
        try {
            // The field value must be an ArrayList itself, not a subclass; a null value throws and
            // is caught at the end, and an index at or past key.length ends the descent without
            // writing.
            if (index < key.length && field.get(vInstance).getClass() == ArrayList.class) {

                // The element class comes from Util.getArrayListTypes and is built through its
                // no-argument constructor, so element types need an accessible one.
                Class list_class = (Class) Util.getArrayListTypes(field);
                FieldCgi annotation = field.getAnnotation(FieldCgi.class);

                ArrayList list = (ArrayList) field.get(vInstance);
                Object o = null;
                // Iterates a toArray snapshot. getField finds only public fields, inherited ones
                // included, so the matching field must be public; a failed lookup on one element
                // is printed and the search moves to the next element.
                for (Object instance : list.toArray()) {
                    try {
                        Field select_field = instance.getClass().getField(key[sortKey[index]]);
                        // checkFieldValue converts the text to the field's type before comparing,
                        // so "2" matches an int field holding 2.
                        if (checkFieldValue(select_field, select_field.get(instance), data[sortKey[index]])) {
                            o = instance;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // No element matched: the new one is seeded with the key part so later rows
                // carrying the same part find and reuse it instead of adding another.
                if (o == null) {
                    o = list_class.newInstance();

                    try {
                        Field select_field = o.getClass().getField(key[sortKey[index]]);
                        setField(o, select_field, data[sortKey[index]]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    list.add(o);
                }


                int nextIndex = index + 1;

                // Only the first PREFIX_LIST field met is descended; getDeclaredFields promises no
                // order, so an element class with several such fields has no defined choice among
                // them.
                for (Field f : o.getClass().getDeclaredFields()) {
                    annotation = f.getAnnotation(FieldCgi.class);
                    if (annotation != null) {
                        if (annotation.type() == FieldCgi.TYPE.PREFIX_LIST) {
                            getPrefixObject(f, o, nextIndex, key, data, sortKey, field_arry, data_arry);
                            break;
                        }
                    }
                }

                // With key ["port","lane"], sortKey {0,1} and data ["port","2"], a call at index 1
                // finds or creates the element whose lane is 2; nextIndex is then 2, equal to
                // key.length, so field_arry ["speed","mode"] with data_arry ["100","auto"] sets
                // speed to 100 and mode to auto on that element.
                if (nextIndex == key.length) {
                    try {
                        Class o_cls = o.getClass();

                        int idx = 0;
                        for (String f_name : field_arry) {
                            // Names beyond the number of values are skipped, and values beyond the
                            // number of names are never read; each name is resolved through
                            // getFieldFromName, so SerializedName and rename apply.
                            if (idx < data_arry.length)
                                setField(o_cls, f_name, o, data_arry[idx]);
                            idx += 1;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Returns the class-level separator, "=" when the class has no ClassCgi. Callers pass it to
     * String.split, so it is a regular expression and characters such as "|" or "." have to be
     * written escaped in the annotation.
     */
    private String getSeperate(Class cls) {

        ClassCgi annotation = (ClassCgi) cls.getAnnotation(ClassCgi.class);
        return annotation != null ? annotation.value() : "=";

    }

    /**
     * Returns the field-level separator used to split list data, or an empty string without
     * FieldCgi; splitting on an empty pattern breaks the data into single characters.
     */
    private String getSeperateField(Field field) {

        FieldCgi annotation = field.getAnnotation(FieldCgi.class);
        return annotation != null ? annotation.value() : "";

    }

    /**
     * Gate for every reflective write: the field must be public, not final and not
     * compiler-generated. Static is not checked, so a public static non-final field also passes;
     * private fields are skipped silently rather than made accessible.
     */
    private boolean isAvailableField(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isPublic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic();
    }

    /**
     * Writes one text value into a field of object by one of three routes: a FieldCgi nokey
     * forwards the value into a field of a nested object, an ArrayList field gets the value split
     * and appended, and any other field gets Util.convertString's conversion to its declared type.
     * Fields failing isAvailableField are left untouched, and a conversion failure is printed and
     * swallowed, so a bad value leaves the field as it was.
     */
    private void setField(Object object, Field field, String data) {
        Class c = field.getType();

        try {
            if (isAvailableField(field)) {
                FieldCgi fieldCgi = field.getAnnotation(FieldCgi.class);
                boolean bGeneralField = true;

                // A non-empty nokey marks the field as a holder: the value is not converted for
                // the holder itself but forwarded to the field named by nokey inside the held
                // object.
                if (fieldCgi != null) {
                    if (!Util.isEmpty(fieldCgi.nokey())) {
                        bGeneralField = false;
                    }
                }

                if (!bGeneralField) {
                    try {
                        Object o = field.get(object);
                        // The held object is created on first use and stored back, so later values
                        // for the same holder reuse it. Example: a holder field with nokey "value"
                        // receiving "up" ends with its object's value field set to "up", found
                        // through getFieldFromName.
                        if (o == null) {
                            o = field.getType().newInstance();
                            field.set(object, o);
                        }

                        String orgFieldName = fieldCgi.nokey();
                        Field nextField = getFieldFromName(o, orgFieldName);
                        setField(o, nextField, data);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Lists are only appended to, never cleared, so repeated values for the same
                    // field accumulate; the list must already exist in the object.
                    if (c == ArrayList.class) {
                        String seperate = getSeperateField(field);

                        ArrayList list = (ArrayList) field.get(object);
                        String[] splits = data.split(seperate);

                        Class instance_class = (Class) Util.getArrayListTypes(field);
                        if (instance_class != null) {
                            // Only element classes whose direct superclass is BaseModel take this
                            // route, and one element is built per call from pieces chosen by each
                            // field's Index value. Example: "eth0 up 100" split on " " gives three
                            // pieces, so an Index(1) field gets "up", Index(2) gets "100", and an
                            // Index(3) field is skipped because 3 is not below the length 3.
                            if (instance_class.getSuperclass() == BaseModel.class) {
                                Object o = instance_class.newInstance();
                                int len = splits.length;
                                for (Field f : instance_class.getDeclaredFields()) {
                                    Index annotation = f.getAnnotation(Index.class);
                                    if (annotation != null) {
                                        int val = annotation.value();
                                        if (val > -1 && val < len) {
                                            try {
                                                setField(o, f, splits[val]);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                list.add(o);
                            } else {
                                // Other element types, such as strings or numbers, get one
                                // converted entry per piece.
                                for (String split : splits) {
                                    list.add(Util.convertString(instance_class, split));
                                }
                            }
                        }

                    } else {
                        // The declared field type, not the class of the current value, decides the
                        // conversion.
                        field.set(object, Util.convertString(field.getType(), data));
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("name : ").append(field.getName()).append("    ,  value : ").append(data);
            e.printStackTrace();
        }
    }

    /**
     * Finds or creates the list element named by the middle part of a composite key and hands the
     * rest of the key to it. The key is split on the FieldCgi value into at most pieces parts and
     * ignored when fewer come back; keyArray[1] is matched against the element field named by
     * index(), and keyArray[pieces - 1] becomes the key inside the element. Example with separator
     * "_" and pieces 3: "port_2_link_speed" gives "port", "2" and "link_speed", so the element
     * whose index field equals 2 receives link_speed.
     */
    private void setFieldIndexList(Field field, Object vInstance, String key, int pieces, String data, Class fieldClass, FieldCgi fieldCgi) {
        try {
            String[] keyArray = key.split(fieldCgi.value(), pieces);
            if (keyArray.length < pieces) {
                return;
            }

            String strKey = keyArray[0];
            String strIndex = keyArray[1];
            String strValue = keyArray[2];

            if (fieldClass == ArrayList.class) {
                Class list_class = (Class) Util.getArrayListTypes(field);

                ArrayList list = (ArrayList) field.get(vInstance);
                Object o = null;
                for (Object instance : list) {
                    try {
                        // Same lookup rule as in getPrefixObject: a public field named by index(),
                        // compared after conversion to its type.
                        Field select_field = instance.getClass().getField(fieldCgi.index());
                        if (checkFieldValue(select_field, select_field.get(instance), strIndex)) {
                            o = instance;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (o == null) {
                    o = list_class.newInstance();

                    try {
                        // The new element is seeded with the index text only for INDEX_LIST; with
                        // FIND_KEY_INDEX_LIST it is appended unseeded.
                        if (fieldCgi.type() == FieldCgi.TYPE.INDEX_LIST) {
                            Field select_field = o.getClass().getField(fieldCgi.index());
                            setField(o, select_field, strIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.add(o);
                }

                // The remaining key goes through setFieldPlain on the element class, so element
                // fields can carry their own FieldCgi routing.
                setFieldPlain(list_class, o, keyArray[pieces - 1], data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes one key and value pair into an instance of cls. Declared fields are scanned; the
     * first public FieldCgi field whose startwith prefix or regex matches the key claims the pair
     * and hands it to setFieldList, which acts on that field's FieldCgi type. FieldCgi fields with
     * neither test set act as containers handled through LINEAR_FIELD or PARSING_SUB. A pair no
     * field claims falls back to the ClassCgi type of cls, or to a plain by-name assignment. The
     * helpers call back into this method, so nested and element classes get the same routing.
     */
    private void setFieldPlain(Class cls, Object vInstance, String key, String data) {
        Field[] fields = cls.getDeclaredFields();
        try {

            ClassCgi annot_cls = (ClassCgi) cls.getAnnotation(ClassCgi.class);
            boolean isMatched = false;

            for (Field field : fields) {

                if (isAvailableField(field)) {

                    FieldCgi fieldCgi = field.getAnnotation(FieldCgi.class);
                    if (fieldCgi != null) {

                        // startwith wins over regex: when startwith is set the regex is not
                        // consulted, and a failed test moves on to the next field.
                        if (!Util.isEmpty(fieldCgi.startwith())) {
                            if (!key.startsWith(fieldCgi.startwith())) {
                                continue;
                            }
                        } else if (!Util.isEmpty(fieldCgi.regex())) {
                            // The regex test goes through Util.isMatched; a key that fails it
                            // skips this field.
                            if (!Util.isMatched(fieldCgi.regex(), key)) {
                                continue;
                            }
                        } else {

                            // Neither test set: the field is a container, created on demand, and
                            // only the two types below handle the pair; any other type leaves
                            // isFound false and the scan continues.
                            boolean isFound = false;
                            Object subscriber_instance = field.get(vInstance);

                            switch (fieldCgi.type()) {
                                case LINEAR_FIELD:
                                    if (subscriber_instance == null) {
                                        subscriber_instance = field.getType().newInstance();
                                        field.set(vInstance, subscriber_instance);
                                    }

                                    // LINEAR_FIELD matches a child only by its exact Java name,
                                    // without SerializedName or rename. Example: key "mtu" reaches
                                    // the container's child field named mtu.
                                    for (Field child : subscriber_instance.getClass().getDeclaredFields()) {
                                        if (child.getName().equals(key)) {
                                            setField(subscriber_instance, child, data);
                                            isFound = true;
                                            break;
                                        }
                                    }


                                    break;

                                case PARSING_SUB:
                                    if (subscriber_instance == null) {
                                        subscriber_instance = field.getType().newInstance();
                                        field.set(vInstance, subscriber_instance);
                                    }

                                    // PARSING_SUB recurses into the nested type with the same key;
                                    // isFound is not set here, so the outer scan goes on after the
                                    // nested call and the fallback below still runs for this pair.
                                    setFieldPlain(field.getType(), subscriber_instance, key, data);
                                    break;

                            }


                            if (!isFound) {
                                continue;
                            }

                            isMatched = true;
                            break;
                        }

                        // Reached only after a startwith or regex test passed; the first such
                        // field wins and ends the scan.
                        setFieldList(cls, key, vInstance, data, field);
                        isMatched = true;

                        break;
                    }
                }
            }

            // No field claimed the pair, so the ClassCgi type of cls decides; without ClassCgi the
            // key is resolved by getFieldFromName.
            if (!isMatched) {


                if (annot_cls != null) {

                    switch (annot_cls.type()) {

                        // LINE_REPEAT_LIST first tries a direct field with the exact key name,
                        // then offers the pair to each public ArrayList field's element class
                        // through setFieldRepeatList; the result is not checked, so every list
                        // field is offered the pair in turn.
                        case LINE_REPEAT_LIST:
                            boolean isFound = false;
                            for (Field field : fields) {
                                if (field.getName().equals(key)) {
                                    setField(cls, key, vInstance, data);
                                    isFound = true;
                                    break;
                                }
                            }

                            if (!isFound) {
                                for (Field field : fields) {
                                    if (isAvailableField(field)) {
                                        try {
                                            if (field.getType() == ArrayList.class) {
                                                Class subClass = (Class) Util.getArrayListTypes(field);

                                                if (subClass != null) {
                                                    ArrayList list = (ArrayList) field.get(vInstance);
                                                    setFieldRepeatList(list, subClass, vInstance, key, data);
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            // Other class types assign by name, and an unknown key is dropped
                            // without output.
                            setField(cls, key, vInstance, data);
                            break;

                    }
                } else {
                    setField(cls, key, vInstance, data);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills lists of repeating blocks, where one key starts a record and the keys after it fill
     * that record. The target is the list's last element: a key naming a LINE_REPEAT_KEY field
     * creates and appends a new element holding that value, other matching keys write into the
     * last element, and a non-matching ArrayList child is searched recursively inside the last
     * element, so blocks can nest. Example: lines name=a, ip=1, name=b, ip=2 with name marked
     * LINE_REPEAT_KEY give two elements, a with ip 1 and b with ip 2.
     */
    private boolean setFieldRepeatList(ArrayList list, Class subClass, Object parentInstance, String key, String data) {
        // getFields returns public fields including inherited ones, unlike the getDeclaredFields
        // used elsewhere.
        Field[] child_fields = subClass.getFields();
        boolean isFound = false;

        // With an empty list there is no target yet, so keys other than the record-start key have
        // nowhere to go and are lost until a LINE_REPEAT_KEY line arrives.
        Object lastAddedObject = null;
        if (list.size() > 0) {
            lastAddedObject = list.get(list.size() - 1);
        }

        String.format("cls : %s, key : %s, data : %s", subClass.getName(), key, data);

        for (Field child_field : child_fields) {
            if (isAvailableField(child_field)) {
                try {
                    Class child_cls = child_field.getType();
                    FieldCgi cgi = child_field.getAnnotation(FieldCgi.class);

                    if (key.equals(child_field.getName())) {
                        try {
                            if (cgi != null) {
                                if (cgi.type() == FieldCgi.TYPE.LINE_REPEAT_KEY) {
                                    lastAddedObject = subClass.newInstance();

                                    setField(lastAddedObject, child_field, data);
                                    list.add(lastAddedObject);
                                } else {
                                    // An annotated field that is not the record-start key goes
                                    // through setFieldPlain on the last element, so its own
                                    // FieldCgi type applies.
                                    setFieldPlain(subClass, lastAddedObject, key, data);
                                }

                            } else {
                                setField(lastAddedObject, child_field, data);
                            }
                        } catch (Exception e) {
                            // 실패해도 찾은 것으로 보고 다음 필드로 넘어간다
                            isFound = true;
                            e.printStackTrace();
                            continue;
                        }


                        // The first field whose name equals the key ends the scan.
                        isFound = true;
                        break;
                    } else {
                        if (child_cls == ArrayList.class) {
                            Class repeatList = (Class) Util.getArrayListTypes(child_field);
                            if (lastAddedObject != null) {
                                // The nested search's result becomes isFound, so a miss inside one
                                // nested list lets the scan try the remaining fields.
                                isFound = setFieldRepeatList((ArrayList) child_field.get(lastAddedObject), repeatList, lastAddedObject, key, data);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                if (isFound) {
                    break;
                }
            }
        }
        // True when this list or one nested in its last element claimed the key.
        return isFound;
    }


    /**
     * Plain no-argument construction of cls, the same step the parse methods perform inline.
     */
    @Deprecated
    protected Object getInnerInstance(Class cls) throws IllegalAccessException, InstantiationException {
        return cls.newInstance();
    }


    public abstract void init();

    public abstract <T> T parse(String data, Class cls, ContentType type);

    /**
     * Convenience overload that takes the model from the API description and delegates with it.
     */
    public <T> T parse(String data, BaseApi api, ContentType type) {
        return parse(data, api.getModel(), type);
    }

    /**
     * Parses key and value lines into a fresh instance of cls. Each non-empty line is split once
     * on the class separator: "speed=100" gives key speed and value 100, and "a=b=c" gives key a
     * and value "b=c" because of the limit 2. Pairs go through setFieldPlain; a line without the
     * separator is list data handed to every public ArrayList field, each splitting it with its
     * own separator. Returns null when cls cannot be built or is not a BaseModel.
     */
    public BaseModel parseIndexList(String text, Class cls, ClassCgi annotation) {

        String strParserSeperate = "";

        BaseModel model = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            strParserSeperate = getSeperate(cls);
            model = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (model != null) {
            String[] array = trimRaw(text);
            for (String field : array) {

                if (Util.isEmpty(field)) {
                    continue;
                }

                String[] values = field.split(strParserSeperate, 2);
                if (values == null) {
                    continue;
                }

                if (values.length > 1) {
                    String key = values[0];
                    String data = values[1];

                    setFieldPlain(cls, vInstance, key, data);
                } else {
                    // Every public ArrayList field receives the same line, so with two such fields
                    // both get it.
                    String data = values[0];
                    try {
                        Field[] fields = cls.getDeclaredFields();
                        for (Field subField : fields) {
                            if (isAvailableField(subField)) {
                                if (subField.getType() == ArrayList.class) {
                                    if (data != null) {
                                        setField(vInstance, subField, data);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return model;
    }

    /**
     * Like parseIndexList, except that a line without the separator is dropped; every pair goes to
     * setFieldPlain, whose ClassCgi fallback groups repeated keys into list records when cls is
     * marked LINE_REPEAT_LIST.
     */
    public BaseModel parseLineRepeatList(String text, Class cls, ClassCgi annotation) {

        String strParserSeperate = "";

        BaseModel model = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            strParserSeperate = getSeperate(cls);
            model = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (model != null) {
            String[] rawLines = trimRaw(text);

            for (String raw_line : rawLines) {
                if (Util.isEmpty(raw_line)) {
                    continue;
                }


                String[] array = raw_line.split(strParserSeperate, 2);


                if (array == null) {
                    continue;
                }

                if (array.length > 1) {
                    String t = array[0];
                    String d = array[1];
                    setFieldPlain(cls, vInstance, t, d);
                }
            }
        }


        return model;
    }

    /**
     * Hands each whole line, with no key splitting, to every public field of cls. ArrayList fields
     * split it with their own separator and append, so each line adds entries, while scalar fields
     * are overwritten by each line and end up holding the last one.
     */
    public BaseModel parseList(String text, Class cls, ClassCgi annotation) {

        BaseModel model = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            model = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (model != null) {
            String[] lines = trimRaw(text);
            for (String line : lines) {

                // checkFirstLine drops blank lines and any line whose lowercase form starts with
                // "content-type", wherever it appears.
                if (checkFirstLine(line)) continue;

                try {

                    Field[] fields = cls.getDeclaredFields();
                    if (fields != null) {
                        for (Field field : fields) {
                            if (isAvailableField(field)) {
                                setField(vInstance, field, line);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return model;
    }

    /**
     * Parses pairs where numbered keys address list elements. Lines are split on the separator
     * into at most three parts and only the first two are used, so "a=b=c" yields key a and value
     * b. A key fully matching the ClassCgi regex is read as prefix, number and field name; other
     * keys are assigned by name, and lines without a separator go to every public ArrayList field.
     */
    public BaseModel parseListLast(String text, Class cls, ClassCgi annotation) {

        String strParserSeperate = "";

        BaseModel model = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            strParserSeperate = getSeperate(cls);
            model = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (model != null) {
            String[] rawLines = trimRaw(text);

            for (String raw_line : rawLines) {

                if (checkFirstLine(raw_line)) continue;

                String[] array = raw_line.split(strParserSeperate, 3);
                if (array == null) {
                    continue;
                }


                if (array.length > 1) {


                    String tmpKey = array[0];
                    String tmpData = array[1];


                    // Pattern.matches needs the whole key to match, not a part of it; an empty
                    // regex turns the numbered route off.
                    if (!annotation.regex().equals("") && Pattern.matches(annotation.regex(), tmpKey)) {
                        try {
                            Field[] fields = cls.getDeclaredFields();
                            Field findField = null;
                            String[] tmp_arry = null;
                            // The first FieldCgi field with a non-empty prefix is the target list.
                            // Its key value splits the key, and the prefix is stripped from the
                            // first part to leave a 1-based number. Example: prefix "item", key
                            // "_" and tmpKey "item3_name" give ["item3","name"], then "3", so list
                            // position 2 and element field name.
                            for (Field f : fields) {
                                FieldCgi annot = f.getAnnotation(FieldCgi.class);
                                if (annot != null) {
                                    if (!annot.prefix().equals("")) {
                                        tmp_arry = tmpKey.split(annot.key());
                                        tmp_arry[0] = tmp_arry[0].replace(annot.prefix(), "");
                                        findField = f;
                                        break;
                                    }
                                }
                            }

                            if (findField != null) {
                                // A non-numeric remainder throws NumberFormatException, which the
                                // catch below absorbs, and the line is lost.
                                int tmpIndex2 = Integer.valueOf(tmp_arry[0]) - 1;
                                Class fieldType = findField.getType();
                                if (fieldType == ArrayList.class) {
                                    Class realClass = (Class) Util.getArrayListTypes(findField);

                                    ArrayList list = (ArrayList) findField.get(vInstance);
                                    Object vr = null;

                                    // An element already at that position is reused; otherwise a
                                    // new one is inserted there. ArrayList.add(index) throws when
                                    // the position is past the current size, so numbers must not
                                    // skip ahead of the list or the line is lost to the catch.
                                    if (tmpIndex2 < list.size())
                                        vr = list.get(tmpIndex2);

                                    if (vr == null) {
                                        if (realClass != null) {
                                            vr = realClass.newInstance();
                                            list.add(tmpIndex2, vr);
                                        }
                                    }

                                    Field lst = null;
                                    if (realClass != null)
                                        lst = realClass.getField(tmp_arry[1]);

                                    if (lst != null) {
                                        new StringBuilder().append("key : ").append(tmpKey).append(" data : ").append(tmpData).append(", listField ").append(lst.getName());
                                        setField(vr, lst, tmpData);
                                    }
                                } else {
                                    new StringBuilder().append("key : ").append(tmpKey).append(" data : ").append(tmpData);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        setField(cls, tmpKey, vInstance, tmpData);
                    }


                } else if (array.length > 0) {
                    String data = array[0];


                    try {
                        Field[] fields = cls.getDeclaredFields();
                        for (Field subField : fields) {
                            if (isAvailableField(subField)) {
                                if (subField.getType() == ArrayList.class) {
                                    setField(vInstance, subField, data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        }

        return model;
    }

    /**
     * Builds one list element per block of text. Util.splitPrefix divides the text using the
     * annotation's line value; each block's lines are split on the FieldCgi value of the first
     * FieldCgi field of cls, the first part naming an element field by its declared name and the
     * second giving its value. The element is appended only after all lines of its block are read.
     */
    public BaseModel parseListLine(String text, Class cls, ClassCgi annotation) {

        BaseModel model = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            getSeperate(cls);
            model = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (model != null) {

            String[] items = Util.splitPrefix(text, annotation.line());

            for (String item : items) {

                String[] baseLines = trimRaw(item);

                Field lineField = null;
                // The target is the first field carrying FieldCgi in reflection order; its element
                // type comes from Util.getArrayListTypes.
                for (Field field : cls.getDeclaredFields()) {
                    FieldCgi annot = field.getAnnotation(FieldCgi.class);
                    if (annot != null) {
                        lineField = field;
                        break;
                    }
                }

                if (lineField != null) {
                    Class childCls = (Class) Util.getArrayListTypes(lineField);

                    try {
                        Object childInstance = childCls.newInstance();
                        FieldCgi annot = lineField.getAnnotation(FieldCgi.class);
                        if (annot != null) {
                            String seperate = annot.value();
                            for (String line : baseLines) {

                                if (Util.isEmpty(line)) continue;

                                // No split limit: for "a=b=c" only "b" is written, and a line
                                // without the separator sets nothing.
                                String[] vals = line.split(seperate);

                                // getDeclaredField throws for an unknown name, which leaves the
                                // block before the list append, so one unrecognized line discards
                                // that block's element.
                                Field child = childCls.getDeclaredField(vals[0]);

                                if (vals.length > 1) {
                                    setField(childInstance, child, vals[1]);
                                }
                            }

                            ArrayList list = (ArrayList) lineField.get(vInstance);
                            list.add(childInstance);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }


        }

        return model;
    }

    /**
     * Same steps as parseListLast: numbered keys matching the ClassCgi regex go into list elements
     * by prefix, number and field name, other keys are set by name, and lines without a separator
     * go to every public ArrayList field.
     */
    public BaseModel parseNormalList(String text, Class cls, ClassCgi annotation) {

        String strParserSeperate = "";

        BaseModel model = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            strParserSeperate = getSeperate(cls);
            model = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (model != null) {
            String[] rawLines = trimRaw(text);

            for (String raw_line : rawLines) {
                if (checkFirstLine(raw_line)) continue;

                String[] array = raw_line.split(strParserSeperate, 3);
                if (array == null) {
                    continue;
                }


                if (array.length > 1) {


                    String tmpKey = array[0];
                    String tmpData = array[1];


                    if (!annotation.regex().equals("") && Pattern.matches(annotation.regex(), tmpKey)) {
                        try {
                            Field[] fields = cls.getDeclaredFields();
                            Field findField = null;
                            String[] tmp_arry = null;
                            for (Field f : fields) {
                                FieldCgi annot = f.getAnnotation(FieldCgi.class);
                                if (annot != null) {
                                    if (!annot.prefix().equals("")) {
                                        tmp_arry = tmpKey.split(annot.key());
                                        tmp_arry[0] = tmp_arry[0].replace(annot.prefix(), "");
                                        findField = f;
                                        break;
                                    }
                                }
                            }

                            if (findField != null) {
                                // Example: with prefix "item" and key "_", the line "item1_ip=10"
                                // gives number 1 and position 0, so the first element's ip
                                // receives 10.
                                int tmpIndex2 = Integer.valueOf(tmp_arry[0]) - 1;
                                Class fieldType = findField.getType();
                                if (fieldType == ArrayList.class) {
                                    Class realClass = (Class) Util.getArrayListTypes(findField);

                                    ArrayList list = (ArrayList) findField.get(vInstance);
                                    Object vr = null;

                                    if (tmpIndex2 < list.size())
                                        vr = list.get(tmpIndex2);

                                    if (vr == null) {
                                        if (realClass != null) {
                                            vr = realClass.newInstance();
                                            list.add(tmpIndex2, vr);
                                        }
                                    }

                                    Field lst = null;
                                    if (realClass != null)
                                        lst = realClass.getField(tmp_arry[1]);

                                    if (lst != null) {
                                        new StringBuilder().append("key : ").append(tmpKey).append(" data : ").append(tmpData).append(", listField ").append(lst.getName());
                                        setField(vr, lst, tmpData);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        setField(cls, tmpKey, vInstance, tmpData);
                    }


                } else if (array.length > 0) {
                    String data = array[0];


                    try {
                        Field[] fields = cls.getDeclaredFields();
                        for (Field subField : fields) {
                            if (isAvailableField(subField)) {
                                if (subField.getType() == ArrayList.class) {
                                    setField(vInstance, subField, data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        }

        return model;
    }

    /**
     * Parses tables where a header line names the key levels and value columns and later lines
     * carry rows. A line starting with prefixFilter, quotes removed, is split once on the
     * separator; its key part split by prefixSeperateKey gives the level names and its value part
     * split by prefixSeperateValue gives the column names. Later lines beginning with the first
     * level name are rows routed through getPrefixObject into the PREFIX_LIST field whose regex
     * matches the row key; other lines go through setFieldPlain. Lines before the first header are
     * ignored.
     */
    public BaseModel parsePrefixList(String text, Class cls, ClassCgi annotation) {

        String strParserSeperate = "";
        BaseModel baseModel = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            strParserSeperate = getSeperate(cls);
            baseModel = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (baseModel != null) {
            String[] rawLines = trimRaw(text);

            String[] prefix_keys = null;
            String[] prefix_values = null;
            for (String raw_line : rawLines) {

                if (Util.isEmpty(raw_line)) {
                    continue;
                }

                // A new header replaces the previous level and column names, so each header
                // governs the rows up to the next one.
                if (raw_line.startsWith(annotation.prefixFilter())) {

                    String[] values = raw_line.replace("\"", "").split(strParserSeperate, 2);

                    prefix_keys = values[0].split(annotation.prefixSeperateKey());
                    prefix_values = values[1].split(annotation.prefixSeperateValue());

                    String[] sorted = new String[prefix_keys.length];

                    int order = 0;
                    for (int i : annotation.prefixSortKey()) {
                        sorted[order++] = prefix_keys[i];
                    }

                } else if (prefix_keys != null && prefix_values != null) {
                    String[] values = raw_line.split(strParserSeperate, 2);

                    String[] keys = values[0].split(annotation.prefixSeperateKey());


                    // The row test compares the raw line with the first level name as plain text,
                    // so a row's first key part has to equal the header's.
                    if (raw_line.startsWith(prefix_keys[0])) {


                        Field[] fields = cls.getDeclaredFields();
                        for (Field f : fields) {
                            if (isAvailableField(f)) {
                                FieldCgi fieldCgi = f.getAnnotation(FieldCgi.class);
                                if (fieldCgi != null) {
                                    if (fieldCgi.type() == FieldCgi.TYPE.PREFIX_LIST) {
                                        if (Pattern.matches(fieldCgi.regex(), values[0])) {
                                            // Descent starts at level 1; level 0 serves only the
                                            // startsWith test above. The row's own value part,
                                            // split by prefixSeperateValue, supplies the values
                                            // written under the header's column names.
                                            getPrefixObject(f, vInstance, 1, prefix_keys, keys, annotation.prefixSortKey(), prefix_values, values[1].split(annotation.prefixSeperateValue()));
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        setFieldPlain(cls, vInstance, values[0], values[1]);
                    }


                }

            }
        }

        return baseModel;
    }

    /**
     * Writes the whole response into the first public field typed RAW; the text passed is the
     * original, carriage returns included. The scan stops at the first public field without
     * FieldCgi, so the RAW field must come before any unannotated public field in reflection
     * order.
     */
    public BaseModel parseRaw(String text, Class cls, ClassCgi annotation) {

        BaseModel baseModel = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            getSeperate(cls);
            baseModel = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (baseModel != null) {
            trimRaw(text);


            for (Field field : cls.getDeclaredFields()) {
                if (isAvailableField(field)) {
                    FieldCgi fieldCgi = field.getAnnotation(FieldCgi.class);
                    if (fieldCgi == null)
                        break;
                    else if (fieldCgi.type() == FieldCgi.TYPE.RAW) {
                        setField(vInstance, field, text);
                        break;
                    }
                }
            }
        }

        return baseModel;
    }


    /**
     * 파서클래스에 Response 필드에 대응하는 실제 데이터를 설정한다.
     *
     * @param cls  response 필드를 갖는 Model클래스
     */
    public BaseModel parseResponse(String text, Class cls, ClassCgi annotation) {

        // Writes the whole text into the field named by annotation.response(). getDeclaredField
        // finds it whatever its visibility, but setField writes only when it is public and not
        // final; an unknown name is printed and the empty model is still returned.
        BaseModel baseModel = null;
        try {

            Object vInstance = cls.newInstance();
            baseModel = (BaseModel) vInstance;

            Field f = cls.getDeclaredField(annotation.response());
            setField(vInstance, f, text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseModel;
    }

    /**
     * 명령어 실행의 결과를 리턴하는 파서
     *
     * @param cls  데이터 결과를 갖는 Model클래스입니다. CgiResult 를 상속받은 클래스를 연결해야합니다.
     *             설정값은 isOK 입니다.
     */
    public BaseModel parseResult(String text, Class cls, ClassCgi annotation) {

        // Stays null when cls cannot be built or is not a CgiResult, and that null is returned.
        CgiResult cgiResult = null;

        try {

            Object vInstance = cls.newInstance();
            cgiResult = (CgiResult) vInstance;

            // The annotation value is trimmed but text is not, so text must equal the trimmed
            // value exactly; a trailing newline in text leaves isOK false.
            if (annotation.result().trim().equals(text)) {
                cgiResult.isOK = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return cgiResult;
    }

    /**
     * Parses key and value lines with one key that takes the rest of the text. Keys are trimmed,
     * values are not. When the key equals annotation.remain(), its value and every later line,
     * each followed by the platform line separator, form the field's value. Example: lines
     * "desc=a", "b", "c" give desc "a", "b" and "c" each ended by a line separator.
     */
    public BaseModel parserNormal(String text, Class cls, ClassCgi annotation) {


        String strParserSeperate = "";

        BaseModel model = null;
        Object vInstance = null;
        try {
            vInstance = cls.newInstance();
            strParserSeperate = getSeperate(cls);
            model = (BaseModel) vInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (model != null) {
            String[] array = trimRaw(text);
            int index = 0;
            for (String field : array) {
                // index also counts skipped lines, so it always points at the current line in
                // array and collecting starts right after it.
                if (checkFirstLine(field)) {
                    index += 1;
                    continue;
                }


                String[] values = field.split(strParserSeperate, 2);
                String key, data;

                if (values.length > 1) {
                    key = (values[0].isEmpty()) ? "" : values[0].trim();
                    data = (values[1].isEmpty()) ? "" : values[1];


                    if (annotation != null && annotation.remain().equals(key)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(data).append(System.lineSeparator());

                        int next = index + 1;
                        if (next < array.length) {
                            for (int i = next; i < array.length; i++) {
                                stringBuilder.append(array[i]).append(System.lineSeparator());
                            }
                        }

                        // Collecting does not stop the loop: later lines are still parsed, and
                        // those containing the separator also set their own fields, while lines
                        // without one set nothing.
                        setField(cls, key, vInstance, stringBuilder.toString());
                    } else {
                        setField(cls, key, vInstance, data);
                    }
                } else {
                    data = values[0];
                }
                index += 1;

                new StringBuilder().append("data : ").append(data);
            }
        }


        return model;
    }


    /**
     * String fields match by equals; other types convert found with Util.convertString and compare
     * it with the value read by reflection, which comes boxed for primitive fields. A null found
     * never matches a String field, and a conversion failure counts as no match.
     */
    public boolean checkFieldValue(Field field, Object result, String found) {

        Class c = field.getType();
        if (c == String.class) {
            if (found != null && found.equals(result)) {
                return true;
            }
        } else {
            try {
                Object value = Util.convertString(field.getType(), found);
                if (value != null && value.equals(result)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return false;
    }

    public boolean checkFirstLine(String text) {
        return (Util.isEmpty(text) || text.toLowerCase().startsWith("content-type"));
    }

    /**
     * 이름을 이용하여 맵핑되는 클래스 필드를 찾습니다.
     * 클래스 필드에 선언된 SerializedName의 value, FieldCgi의 rename, 필드 이름과 비교한다.
     *
     * @param cls  이름을 찾을 클래스
     * @param name 서버에서 받은 key 값에 대응하는 이름
     * @return 찾은 필드, 없으면 null
     */
    public Field getFieldFromName(Class cls, String name) {

        // Within one field a rename match is checked after SerializedName, and the plain name is
        // tried only when neither matched; across fields the first one in reflection order
        // matching any of the three wins. Non-public and final fields are never returned.
        Field foundField = null;
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            if (isAvailableField(field)) {

                SerializedName annot = field.getAnnotation(SerializedName.class);
                if (annot != null) {
                    if (name.equals(annot.value())) {
                        foundField = field;
                    }
                }

                FieldCgi fieldCgi = field.getAnnotation(FieldCgi.class);
                if (fieldCgi != null) {
                    if (!Util.isEmpty(fieldCgi.rename())) {
                        if (fieldCgi.rename().equals(name)) {
                            foundField = field;
                        }
                    }
                }

                if (foundField == null) {
                    String fieldName = field.getName();
                    if (fieldName.equals(name)) {
                        foundField = field;
                    }
                }

            }

            if (foundField != null) {
                break;
            }
        }

        return foundField;
    }


    /**
     * 객체의 클래스에서 이름으로 맵핑되는 필드를 찾습니다.
     *
     * @param src  이름을 찾을 객체
     * @param name 서버에서 받은 key 값에 대응하는 이름
     * @return 찾은 필드, 없으면 null
     */
    public Field getFieldFromName(Object src, String name) {
        Class cls = src.getClass();
        return getFieldFromName(cls, name);
    }


    /**
     * Resolves key with getFieldFromName and writes through setField; an unknown key is ignored
     * without output.
     */
    public void setField(Class cls, String key, Object vInstance, String data) {

        try {

            Field nextField = getFieldFromName(cls, key);
            if (nextField != null) {
                setField(vInstance, nextField, data);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the FieldCgi type of a field setFieldPlain already chose for the key. List types
     * find or create the element the key addresses and pass the remaining key to setFieldPlain for
     * the element class, while object types create a nested instance on demand. A field without
     * FieldCgi gets the value directly.
     */
    public void setFieldList(Class cls, String key, Object vInstance, String data, Field field) {

        FieldCgi annotation = field.getAnnotation(FieldCgi.class);
        Class fieldClass = field.getType();


        if (annotation != null) {

            switch (annotation.type()) {
                // Types not listed below do nothing here.
                default:
                    break;
                // REPEAT_LIST splits the value on the annotation's value and builds records of
                // repeat().length pieces, one per name; the record count is rounded down, so
                // leftovers are dropped. Example: repeat {"name","ip"} and "a,1,b,2,c" split on
                // "," give 5 pieces, 2 records (a,1 and b,2), and "c" is discarded.
                case REPEAT_LIST:
                    String[] splits = data.split(annotation.value());
                    int ad = splits.length / annotation.repeat().length;

                    try {
                        ArrayList list = (ArrayList) field.get(vInstance);

                        int idx = 0;
                        for (int k = 0; k < ad; k++) {
                            Class instance_class = (Class) Util.getArrayListTypes(field);
                            if (instance_class == null) {
                                break;
                            }

                            Object o = instance_class.newInstance();

                            for (String name : annotation.repeat()) {
                                try {
                                    // Each name uses up one piece even when it resolves to no
                                    // field, which keeps later names aligned with their positions.
                                    Field f = getFieldFromName(o, name);

                                    String value = splits[idx];
                                    if (value != null && f != null) {
                                        setField(o, f, value);
                                    }
                                    idx++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            list.add(o);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // INDEX_OBJECT keeps the part after the first separator as the inner key and
                // INDEX_OBJECT_SUB the part after the second. Example with "_": "wan_mtu" under
                // INDEX_OBJECT and "wan_1_mtu" under INDEX_OBJECT_SUB both pass "mtu".
                case INDEX_OBJECT:
                    setIndexObject(field, vInstance, key, 2, data, fieldClass, annotation);
                    return;

                case INDEX_OBJECT_SUB:
                    setIndexObject(field, vInstance, key, 3, data, fieldClass, annotation);
                    return;

                // INDEX_LINEAR_LIST addresses elements by position, the middle part minus
                // startIndex. An element there is reused; otherwise a new one is appended at the
                // end, so positions line up only when numbers arrive in order. Example: startIndex
                // 1 and "port_1_speed" give position 0 and key speed.
                case INDEX_LINEAR_LIST:
                    try {
                        String[] keyArray = key.split(annotation.value(), 3);
                        if (keyArray.length < 3) {
                            return;
                        }

                        String strKey = keyArray[0];
                        String strIndex = keyArray[1];

                        if (fieldClass == ArrayList.class) {
                            Class list_class = (Class) Util.getArrayListTypes(field);

                            ArrayList list = (ArrayList) field.get(vInstance);

                            int nIdx = Integer.valueOf(strIndex) - annotation.startIndex();

                            Object o = null;
                            if (nIdx < list.size()) {
                                o = list.get(nIdx);
                            }

                            if (o == null) {
                                if (list_class != null) {
                                    o = list_class.newInstance();
                                    list.add(o);
                                }
                            }

                            setFieldPlain(list_class, o, keyArray[2], data);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;


                // INDEX_LIST and FIND_KEY_INDEX_LIST find elements by field value rather than
                // position, with three and four key parts.
                case INDEX_LIST:
                    setFieldIndexList(field, vInstance, key, 3, data, fieldClass, annotation);
                    break;
                case FIND_KEY_INDEX_LIST:
                    setFieldIndexList(field, vInstance, key, 4, data, fieldClass, annotation);
                    break;
                // The key's last part is the element number; see setIndexValueObject.
                case INDEX_LIST_VALUE:
                    setIndexValueObject(field, vInstance, key, 2, data, fieldClass, annotation);
                    return;
                // KEY_LIST: the part before the first separator identifies the element through its
                // index() field, and the rest is the key inside it. Example with "_": "eth0_speed"
                // finds or creates the element whose index field is eth0 and sets its speed.
                case KEY_LIST:
                    try {
                        String[] keyArray = key.split(annotation.value(), 2);
                        if (keyArray.length < 2) {
                            return;
                        }

                        String strKey = keyArray[0];

                        if (strKey == null) {
                            return;
                        }

                        if (fieldClass == ArrayList.class) {
                            Class list_class = (Class) Util.getArrayListTypes(field);

                            ArrayList list = (ArrayList) field.get(vInstance);
                            Object o = null;
                            for (Object instance : list.toArray()) {
                                try {
                                    Field select_field = instance.getClass().getField(annotation.index());
                                    if (checkFieldValue(select_field, select_field.get(instance), strKey)) {
                                        o = instance;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (o == null) {
                                o = list_class.newInstance();

                                try {
                                    Field select_field = o.getClass().getField(annotation.index());
                                    setField(o, select_field, strKey);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                list.add(o);
                            }

                            setFieldPlain(list_class, o, keyArray[1], data);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // TIMEZONE_LIST appends one new element per key, without lookup, and fills it
                // entirely from parts of the key; the pair's value is not read.
                case TIMEZONE_LIST:
                    try {
                        String[] keyArray = key.split(annotation.value(), 2);
                        if (keyArray.length < 2) {
                            return;
                        }

                        String strKey = keyArray[0];

                        // 키, '[' 앞의 값, '[' 뒤를 쉼표로 나눈 값 순서로 모은다
                        ArrayList<String> strLists = new ArrayList<>();

                        strLists.add(strKey);

                        // Example with "_": "tz_Zone[A,B]" gives "tz", then "Zone" before the
                        // bracket, then "A" and "B" after the comma split with "]" removed, four
                        // parts for Index 0 to 3. Only the first comma splits, so "A,B,C]" yields
                        // "A" and "B,C".
                        keyArray = keyArray[1].split("\\[", 2);
                        if (keyArray.length > 0) {
                            strLists.add(keyArray[0]);

                            if (keyArray.length > 1) {
                                keyArray = keyArray[1].split(",", 2);
                                for (String e : keyArray) {
                                    e = e.replace("]", "");
                                    strLists.add(e);
                                }
                            }
                        }


                        if (fieldClass == ArrayList.class) {
                            Class list_class = (Class) Util.getArrayListTypes(field);

                            ArrayList list = (ArrayList) field.get(vInstance);

                            if (list_class == null) {
                                return;
                            }

                            Object o = list_class.newInstance();

                            int count = strLists.size();

                            // Each element field with Index n takes the nth part; an Index outside
                            // the parts is skipped.
                            for (Field f : list_class.getDeclaredFields()) {
                                Index subIndex = f.getAnnotation(Index.class);
                                if (subIndex != null) {
                                    int val = subIndex.value();
                                    if (val > -1 && val < count) {
                                        if (o != null) {
                                            try {
                                                setField(o, f, strLists.get(val));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }

                            list.add(o);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;


                // INNER_FIELD writes nothing at this level; fields of that type are filled through
                // KEY_INDEX_INNER_LIST below.
                case INNER_FIELD: {
                    String[] keyArray = key.split(annotation.value(), 2);
                    if (keyArray.length < 2) {
                        return;
                    }

                    String strKey = keyArray[0];

                    break;
                }
                // Both types split the key into three parts: the middle part finds or creates the
                // element through its index() field, and the last part is the key inside it.
                // Example with "_": "port_2_rx_bytes" targets the element whose index field is 2
                // with key "rx_bytes".
                case KEY_INDEX_LIST:
                case KEY_INDEX_INNER_LIST:
                    try {
                        String[] keyArray = key.split(annotation.value(), 3);
                        if (keyArray.length < 3) {
                            return;
                        }

                        String strKey = keyArray[0];
                        String strIndex = keyArray[1];

                        if (fieldClass == ArrayList.class) {
                            Class list_class = (Class) Util.getArrayListTypes(field);

                            ArrayList list = (ArrayList) field.get(vInstance);
                            Object o = null;
                            for (Object instance : list.toArray()) {
                                try {
                                    Field select_field = instance.getClass().getField(annotation.index());
                                    if (checkFieldValue(select_field, select_field.get(instance), strIndex)) {
                                        o = instance;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (o == null) {
                                o = list_class.newInstance();

                                try {
                                    Field select_field = o.getClass().getField(annotation.index());
                                    setField(o, select_field, strIndex);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                list.add(o);
                            }

                            FieldCgi.TYPE type = annotation.type();
                            switch (type) {
                                // KEY_INDEX_INNER_LIST routes the key into the element's first
                                // INNER_FIELD field, created on demand, instead of the element
                                // itself.
                                case KEY_INDEX_INNER_LIST:
                                    if (list_class == null) {
                                        return;
                                    }

                                    Field[] fields = list_class.getDeclaredFields();
                                    for (Field f : fields) {
                                        try {
                                            FieldCgi simple_cgi = f.getAnnotation(FieldCgi.class);
                                            if (simple_cgi != null) {
                                                if (simple_cgi.type() == FieldCgi.TYPE.INNER_FIELD) {
                                                    Object inner_o = f.get(o);
                                                    if (inner_o == null) {
                                                        inner_o = f.getType().newInstance();
                                                        f.set(o, inner_o);
                                                    }
                                                    setFieldPlain(f.getType(), inner_o, keyArray[2], data);
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                default:
                                    setFieldPlain(list_class, o, keyArray[2], data);
                                    break;
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;

            }

        } else {
            // Without FieldCgi the value goes straight to setField, with no key splitting.
            setField(vInstance, field, data);

        }


    }

    /**
     * Variant of setFieldRepeatList used by setIndexObject for list fields. The target is the last
     * element: a key naming a LINE_REPEAT_KEY field starts a new element, and another field of
     * that name writes into the last element. For a non-matching ArrayList child the pair is
     * passed to setFieldPlain on the last element rather than searched inside the nested list, and
     * nothing is returned.
     */
    public void setFieldList(ArrayList list, Class subClass, Object parentInstance, String key, String data) {
        Field[] child_fields = subClass.getFields();

        Object lastAddedObject = null;
        if (list.size() > 0) {
            lastAddedObject = list.get(list.size() - 1);
        }

        String.format("cls : %s, key : %s, data : %s", subClass.getName(), key, data);
        boolean isFound = false;

        for (Field child_field : child_fields) {
            if (isAvailableField(child_field)) {
                try {
                    Class child_cls = child_field.getType();
                    FieldCgi cgi = child_field.getAnnotation(FieldCgi.class);

                    if (key.equals(child_field.getName())) {
                        isFound = true;
                        try {
                            if (cgi != null) {
                                if (cgi.type() == FieldCgi.TYPE.LINE_REPEAT_KEY) {
                                    lastAddedObject = subClass.newInstance();

                                    setField(lastAddedObject, child_field, data);
                                    list.add(lastAddedObject);
                                } else {
                                    setFieldPlain(subClass, lastAddedObject, key, data);
                                }
                            } else {
                                setField(lastAddedObject, child_field, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }


                        break;
                    } else {
                        if (child_cls == ArrayList.class) {
                            Class repeatList = (Class) Util.getArrayListTypes(child_field);

                            if (lastAddedObject != null) {
                                child_field.get(lastAddedObject);
                                setFieldPlain(subClass, lastAddedObject, key, data);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                if (isFound) {
                    break;
                }
            }

        }

    }

    /**
     * Routes the part after the separators into the object the field holds. The key is split into
     * at most count parts and ignored when fewer come back; the last part is the inner key. An
     * ArrayList field hands it to setFieldList, where a LINE_REPEAT_KEY field starts a new
     * element; any other field gets a nested instance created on demand and filled through
     * setFieldPlain.
     */
    public void setIndexObject(Field field, Object vInstance, String key, int count, String data, Class<?> fieldClass, FieldCgi annotation) {
        String[] keyArray = key.split(annotation.value(), count);

        try {
            if (keyArray.length < count) return;

            if (fieldClass == ArrayList.class) {


                Class list_class = (Class) Util.getArrayListTypes(field);
                ArrayList list = (ArrayList) field.get(vInstance);

                if (list_class != null) {
                    setFieldList(list, list_class, vInstance, keyArray[count - 1], data);
                }
            } else {

                Object nextInstance = field.get(vInstance);
                if (nextInstance == null) {
                    nextInstance = field.getType().newInstance();
                    field.set(vInstance, nextInstance);
                }

                setFieldPlain(field.getType(), nextInstance, keyArray[count - 1], data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a numbered value in a list element. The last key part is the number; minus startIndex
     * it gives the position, where an element is reused or else a new one is appended at the end.
     * The element's index() field receives the number text and its last() field the value, both
     * through setFieldPlain. Example: startIndex 1, index "no", last "name", key "user_2" and
     * value "bob" give position 1, which exists when the list already has one element, with no "2"
     * and name "bob".
     */
    public void setIndexValueObject(Field field, Object vInstance, String key, int count, String data, Class<?> fieldClass, FieldCgi annotation) {
        String[] keyArray = key.split(annotation.value(), count);

        try {
            if (keyArray.length < count) return;

            if (fieldClass == ArrayList.class) {


                Class list_class = (Class) Util.getArrayListTypes(field);
                ArrayList list = (ArrayList) field.get(vInstance);

                String strLastKey = annotation.last();
                String strIndexKey = annotation.index();


                Object o = null;


                int nIdx = Integer.valueOf(keyArray[count - 1]) - annotation.startIndex();
                if (nIdx < list.size()) {
                    o = list.get(nIdx);
                }

                if (o == null) {
                    if (list_class != null) {
                        o = list_class.newInstance();
                        list.add(o);
                    }
                }

                setFieldPlain(list_class, o, strIndexKey, keyArray[count - 1]);

                setFieldPlain(list_class, o, strLastKey, data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes both the two-character text backslash-r and real carriage returns, then splits on
     * line feeds. String.split discards trailing empty strings, so trailing blank
     * lines disappear while blank lines in the middle stay as empty entries. text must not be
     * null.
     */
    public String[] trimRaw(String text) {
        if (text.contains("\\r")) {
            text = text.replace("\\r", "");
        }

        if (text.contains("\r")) {
            text = text.replace("\r", "");
        }

        // An empty text yields one empty string, and a text without line feeds yields the whole
        // text as its single entry.
        return text.split("\n");
    }


}
