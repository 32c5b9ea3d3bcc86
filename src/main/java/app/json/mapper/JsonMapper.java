/*
 * Converts between JSON text, string-keyed maps and plain objects using reflection. parseJsonToMap
 * turns JSON into a flat map, and mapToBean feeds such a map through public setters, using
 * findField and convertValue to match each value to its field's type. toJson goes the other way:
 * it collects an object's non-static fields, and flattenFields turns any non-basic value into a
 * nested map. There is no shared state between calls.
 */
package app.json.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {


    /**
     * 递归所有类，获得字段
     */
    private static Field findField(Class<?> clazz, String fieldNameParameter) {
        // Object itself is never searched, so the walk ends with null when no class in the chain
        // declares the name.
        if (Object.class.getName().equals(clazz.getName())) {
            return null;
        }

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals(fieldNameParameter)) {
                return field;
            }
        }
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {// 简单的递归一下
            return findField(superClass, fieldNameParameter);
        }

        return null;
    }

    /**
     * Numbers are converted by parsing their toString, for both boxed and primitive targets. For
     * example, an Integer 5 for a long field becomes 5L, and "2.5" for a double becomes 2.5. Other
     * target types get the value unchanged.
     */
    private static Object convertValue(Object value, Class<?> fieldtype) {
        if (Long.class.getName().equals(fieldtype.getName())
                || long.class.getName().equals(fieldtype.getName())) {
            value = Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(fieldtype.getName())
                || int.class.getName().equals(fieldtype.getName())) {
            value = Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(fieldtype.getName())
                || float.class.getName().equals(fieldtype.getName())) {
            value = Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(fieldtype.getName())
                || double.class.getName().equals(fieldtype.getName())) {
            value = Double.parseDouble(value.toString());
        }
        return value;
    }

    /**
     * Builds an instance and sets one property per map entry. Entries are skipped when they have
     * no matching field or when the setter lookup or call fails. A null or empty map returns the
     * fresh instance as it is.
     */
    public static <T> T mapToBean(Map<String, Object> map, Class<?> clazz)
            throws IllegalAccessException, InstantiationException {
        // The class needs an accessible no-argument constructor, or this throws.
        T object = (T) clazz.newInstance();
        if (map != null && !map.isEmpty() && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String fieldNameParameter = entry.getKey();// 属性名
                Object valueParameter = entry.getValue();// 需要注入的值
                // For example, the key "age" gives "setAge".
                String setterMethodName = "set" + fieldNameParameter.substring(
                        0, 1).toUpperCase()
                        + fieldNameParameter.substring(1);// 根据属性名得到对用的set方法名
                Field field = findField(clazz, fieldNameParameter);
                if (null == field) {
                    continue;
                }
                // Conversion runs before the try, so a value that doesn't parse, such as "abc" for
                // an int field, throws NumberFormatException out of mapToBean.
                valueParameter = convertValue(valueParameter, field.getType());// 进行类型转换
                try {
                    // getMethod only finds public setters, inherited ones included, and needs the
                    // parameter type to match the field type exactly.
                    Method setterMethod = clazz.getMethod(setterMethodName,
                            field.getType());// 通过set方法名得到对应的set方法
                    setterMethod.invoke(object, valueParameter);// 通过反射进行属性的注入，调用了setter方法
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return object;
    }

    /**
     * Only String and the boxed wrapper names count. Values read through reflection arrive boxed,
     * so primitive fields still match here.
     */
    public static boolean isBasicType(String className) {
        switch (className) {
            case "java.lang.String":
            case "java.lang.Long":
            case "java.lang.Float":
            case "java.lang.Double":
            case "java.lang.Integer":
            case "java.lang.Boolean":
            case "java.lang.Character":
            case "java.lang.Short":
            case "java.lang.Byte":
                return true;
        }
        return false;
    }

    /**
     * 将JSON字符串转为map
     */
    public static Map<String, Object> parseJsonToMap(String jsonStr) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json;
        try {
            // Only top-level keys are copied. Nested objects and arrays stay as JSONObject or
            // JSONArray values. Invalid JSON prints a stack trace and returns null.
            json = new JSONObject(jsonStr);
            Iterator<String> keyIter = json.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = json.get(key);
                valueMap.put(key, value);
            }
            currentTimeMillis = System.currentTimeMillis();
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currentTimeMillis = System.currentTimeMillis();
        return null;
    }

    /**
     * 将对象转换为JSON字符串
     */
    public static String toJson(Object parent) {
        // A null object serializes to an empty JSON object.
        if (parent == null) {
            return "{}";
        }
        Map<String, Object> params = new HashMap<>();
        try {
            Class cs = Class.forName(parent.getClass().getName());
            // Only fields declared on the runtime class are read, not those of its superclasses.
            java.lang.reflect.Field[] fields = cs.getDeclaredFields();
            for (Field field : fields) {
                //必须为true才能获取值
                field.setAccessible(true);
            }
            for (Field field : fields) {
                int Mod = field.getModifiers();
                if (Modifier.isStatic(Mod)) {
                    continue;
                }
                // Field.toString ends with the declaring class and field name, so the text after
                // the last dot is the bare name: "private int a.b.User.age" gives "age".
                String fieldName = field.toString().substring(field.toString().lastIndexOf(".") + 1);
                // Null fields are left out of the output entirely.
                if (field.get(parent) != null) {
                    String className = field.get(parent).getClass().getName();
                    // Basic values go in as they are. Any other value becomes a nested map, which
                    // JSONObject renders as a nested object.
                    params.put(fieldName, isBasicType(className) ? field.get(parent) : flattenFields(className, field.get(parent)));
                    // Each written field is also logged to standard output.
                    System.out.println(field.toString() + "---" + fieldName + " ->>\t" + field.get(parent) + "--" + field.get(parent).getClass().getName());
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            // On a reflection failure, the fields collected so far are still serialized.
            e.printStackTrace();
        }
        JSONObject jsonMap = new JSONObject(params);
        return jsonMap.toString();
    }


    /**
     * Recurses into every non-basic value to build nested maps. Unlike toJson it keeps static
     * fields, except those whose type is the class itself. Objects that refer back to themselves
     * recurse until the stack overflows. A
     * ClassNotFoundException or IllegalAccessException prints a stack trace and returns the map
     * built so far.
     */
    public static Map flattenFields(String clsName, Object parentCls) {
        Map<String, Object> params = new HashMap<>();
        try {
            Class cs = Class.forName(clsName);
            java.lang.reflect.Field[] fields = cs.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
            }
            System.out.println("-----------------" + clsName + "-----------------");
            for (Field field : fields) {
                // This skip needs both conditions: a static field of another type is still
                // included, unlike in toJson.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cs) {
                    continue;
                }
                String fieldName = field.toString().substring(field.toString().lastIndexOf(".") + 1);
                if (field.get(parentCls) != null) {
                    String className = field.get(parentCls).getClass().getName();
                    if (!isBasicType(className)) {
                        // Non-basic values are flattened again using their own runtime class name.
                        params.put(fieldName, flattenFields(className, field.get(parentCls)));
                    } else {
                        params.put(fieldName, field.get(parentCls));
                    }
                    System.out.println(field.toString() + "---" + fieldName + " ->>\t" + field.get(parentCls) + "--" + field.get(parentCls).getClass().getName());
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return params;
    }


}
