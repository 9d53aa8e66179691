// Stand-in for Cloud Firestore's DocumentSnapshot (com.google.firebase:firebase-firestore),
// which is not served here: a copy of one document of the in-memory store as it was read.
// toObject fills an object through its public setters (setX) and public fields.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        // The field name is a plain top-level key here; Firestore's get reads a dotted name such
        // as "a.b" as a path into nested maps, and this stub does not.
        return data == null ? null : data.get(field);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<T> valueType) {
        return (T) convert(get(field), valueType, 0);
    }

    public String getString(String field) {
        return (String) typed(field, String.class);
    }

    public Long getLong(String field) {
        Number value = (Number) typed(field, Number.class);
        return value == null ? null : value.longValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) typed(field, Boolean.class);
    }

    @SuppressWarnings("unchecked")
    public <T> T toObject(Class<T> valueType) {
        // @DocumentId, @Exclude and @PropertyName are not read in this stub, so unlike Firestore
        // the document id is never copied into the object, and every stored field with a matching
        // setter or public field is filled.
        return data == null ? null : (T) convert(data, valueType, 0);
    }

    private Object typed(String field, Class<?> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return value;
    }

    private static Object convert(Object value, Type type, int depth) {
        if (depth > 500) {
            throw new IllegalArgumentException("Nested more than 500 levels deep");
        }
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (value instanceof List && raw.isAssignableFrom(ArrayList.class)) {
                List<Object> result = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    result.add(convert(item, arguments[0], depth + 1));
                }
                return result;
            }
            if (value instanceof Map && raw.isAssignableFrom(HashMap.class)) {
                Map<Object, Object> result = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    result.put(entry.getKey(), convert(entry.getValue(), arguments[1], depth + 1));
                }
                return result;
            }
            return convert(value, raw, depth);
        }
        if (!(type instanceof Class)) {
            return value;
        }
        Class<?> target = (Class<?>) type;
        if (target.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == int.class || target == Integer.class) return number.intValue();
            if (target == long.class || target == Long.class) return number.longValue();
            if (target == double.class || target == Double.class) return number.doubleValue();
            if (target == float.class || target == Float.class) return number.floatValue();
            if (target == short.class || target == Short.class) return number.shortValue();
            if (target == byte.class || target == Byte.class) return number.byteValue();
        }
        if (value instanceof Boolean && target == boolean.class) {
            return value;
        }
        if (value instanceof Timestamp && target == Date.class) {
            return ((Timestamp) value).toDate();
        }
        if (value instanceof String && target.isEnum()) {
            for (Object constant : target.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
        }
        if (value instanceof Map && !target.isPrimitive() && !target.isInterface()
                && !target.getName().startsWith("java.")) {
            return toBean((Map<?, ?>) value, target, depth);
        }
        throw new RuntimeException("Could not convert a " + value.getClass().getName() + " to " + target.getName());
    }

    private static Object toBean(Map<?, ?> data, Class<?> type, int depth) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(type.getName() + " has no constructor without arguments");
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && !method.isBridge()) {
                String property = DocumentReference.propertyName(name.substring(3));
                if (!setters.containsKey(property)) {
                    setters.put(property, method);
                }
            }
        }
        try {
            for (Map.Entry<?, ?> entry : data.entrySet()) {
                String property = (String) entry.getKey();
                Method setter = setters.get(property);
                if (setter != null) {
                    Object value = convert(entry.getValue(), setter.getGenericParameterTypes()[0], depth + 1);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.setAccessible(true);
                        setter.invoke(bean, value);
                    }
                    continue;
                }
                Field field = publicField(type, property);
                if (field != null) {
                    Object value = convert(entry.getValue(), field.getGenericType(), depth + 1);
                    if (value != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(bean, value);
                    }
                }
                // A stored property the class cannot take is left out.
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
        return bean;
    }

    private static Field publicField(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            int modifiers = field.getModifiers();
            return Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
