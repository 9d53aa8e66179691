// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore),
// which is not served here: reads and writes one document of the in-memory store. Writes apply
// at once; every task completes later on the main thread. Numbers are stored as Long or Double,
// objects as maps of their public getters (getX/isX) and public fields.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        final Map<String, Object> data;
        synchronized (FirebaseFirestore.DOCUMENTS) {
            Map<String, Object> stored = FirebaseFirestore.DOCUMENTS.get(path);
            data = stored == null ? null : copy(stored);
        }
        final String id = getId();
        return StubTasks.later(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() {
                return new DocumentSnapshot(id, data);
            }
        });
    }

    public Task<Void> set(Object data) {
        return set(data, null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        Object encoded = encode(data, 0);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("A document must be a map or an object with properties");
        }
        Map<String, Object> fields = asMap(encoded);
        synchronized (FirebaseFirestore.DOCUMENTS) {
            Map<String, Object> stored = FirebaseFirestore.DOCUMENTS.get(path);
            if (options != null && options.isMerge() && stored != null) {
                fields = merge(stored, fields);
            }
            FirebaseFirestore.DOCUMENTS.put(path, fields);
        }
        return StubTasks.later(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = asMap(encode(data, 0));
        synchronized (FirebaseFirestore.DOCUMENTS) {
            Map<String, Object> stored = FirebaseFirestore.DOCUMENTS.get(path);
            if (stored == null) {
                final String message = "NOT_FOUND: No document to update: " + path;
                return StubTasks.later(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        throw new FirebaseFirestoreException(message, FirebaseFirestoreException.Code.NOT_FOUND);
                    }
                });
            }
            Map<String, Object> updated = new HashMap<>(stored);
            // Keys go in as they stand, so a dotted key such as "a.b" becomes one top-level field
            // here, whereas Firestore's update reads the dots as a path into nested maps.
            updated.putAll(fields);
            FirebaseFirestore.DOCUMENTS.put(path, updated);
        }
        return StubTasks.later(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Fields and values must come in pairs");
        }
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            if (!(moreFieldsAndValues[i] instanceof String)) {
                throw new IllegalArgumentException("Field names must be strings");
            }
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        synchronized (FirebaseFirestore.DOCUMENTS) {
            FirebaseFirestore.DOCUMENTS.remove(path);
        }
        return StubTasks.later(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    /** Merges into a copy of the stored map; nested maps merge field by field. */
    private static Map<String, Object> merge(Map<String, Object> stored, Map<String, Object> fields) {
        Map<String, Object> merged = new HashMap<>(stored);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object old = merged.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                merged.put(entry.getKey(), merge(asMap(old), asMap(entry.getValue())));
            } else {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        return merged;
    }

    /** A deep copy of stored maps and lists, so a snapshot does not change with the store. */
    static Map<String, Object> copy(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return result;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            return copy(asMap(value));
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object item : (List<?>) value) {
                result.add(copyValue(item));
            }
            return result;
        }
        return value;
    }

    /** The name of the property of a getter or setter: its name less get/set/is, leading capitals lowered. */
    static String propertyName(String accessorRest) {
        char[] chars = accessorRest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || method.isBridge()
                || method.getReturnType() == void.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return propertyName(name.substring(3));
        }
        Class<?> type = method.getReturnType();
        if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
            return propertyName(name.substring(2));
        }
        return null;
    }

    /** Converts a value into what the store keeps: Long, Double, String, Boolean, Timestamp, maps and lists. */
    private static Object encode(Object value, int depth) {
        if (depth > 500) {
            throw new IllegalArgumentException("Nested more than 500 levels deep; is there a cycle?");
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings: " + entry.getKey());
                }
                result.put((String) entry.getKey(), encode(entry.getValue(), depth + 1));
            }
            return result;
        }
        if (value instanceof Collection) {
            List<Object> result = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                result.add(encode(item, depth + 1));
            }
            return result;
        }
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Arrays are not supported; use a List");
        }
        Map<String, Object> result = new HashMap<>();
        try {
            // Annotations such as @Exclude, @PropertyName and @ServerTimestamp are not read here,
            // unlike Firestore's own mapper, so every public getter and public non-static field is
            // stored under its plain name.
            for (Method method : value.getClass().getMethods()) {
                String property = getterProperty(method);
                if (property != null) {
                    method.setAccessible(true);
                    result.put(property, encode(method.invoke(value), depth + 1));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !result.containsKey(field.getName())) {
                    field.setAccessible(true);
                    result.put(field.getName(), encode(field.get(value), depth + 1));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not read " + value.getClass().getName(), e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
        if (result.isEmpty()) {
            throw new IllegalArgumentException("No properties to store on " + value.getClass().getName());
        }
        return result;
    }
}
