// Stand-in for Cloud Firestore's object mapper (com.google.firebase:firebase-firestore), not the library:
// turns beans into plain maps for the in-memory store and back, by public getters/setters and fields.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date

/**
 * Turns values into plain maps, lists, Longs, Doubles and Timestamps by reading public getters
 * first and then public fields that no getter has named. It also turns stored values back into a
 * requested type. Beans are built through their no-argument constructor and then filled through
 * setters, or through fields where there is no setter. Both database stubs use it for storage and
 * for getValue or toObject.
 */
internal object BeanMapper {

    /** Plain value for storage: maps, lists, Long, Double, String, Boolean, Timestamp, FieldValue or null. */
    fun encode(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Timestamp, is FieldValue, is DocumentReference, is ByteArray -> value
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Float, is Double -> (value as Number).toDouble()
        is Date -> Timestamp(value)
        is Char -> value.toString()
        is Enum<*> -> value.name
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = encode(v) } }
        is Collection<*> -> value.map { encode(it) }
        is Array<*> -> value.map { encode(it) }
        else -> encodeBean(value)
    }

    private fun encodeBean(bean: Any): Map<String, Any?> {
        val out = LinkedHashMap<String, Any?>()
        val cls = bean.javaClass
        for (m in cls.methods) {
            if (m.parameterCount != 0 || Modifier.isStatic(m.modifiers) || m.declaringClass == Any::class.java) continue
            val name = propertyOfGetter(m) ?: continue
            if (isExcluded(cls, name, m)) continue
            var v = m.invoke(bean)
            // The local clock at encode time fills a null server-timestamp property, unlike the
            // library, where the server sets the time once the write reaches it.
            if (v == null && isServerTimestamp(cls, name, m)) v = Timestamp.now()
            out[name] = encode(v)
        }
        for (f in cls.fields) {
            if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || out.containsKey(f.name)) continue
            if (f.isAnnotationPresent(Exclude::class.java)) continue
            var v = f.get(bean)
            if (v == null && f.isAnnotationPresent(ServerTimestamp::class.java)) v = Timestamp.now()
            out[f.name] = encode(v)
        }
        return out
    }

    private fun propertyOfGetter(m: Method): String? {
        val n = m.name
        val base = when {
            n.startsWith("get") && n.length > 3 -> n.substring(3)
            n.startsWith("is") && n.length > 2 && (m.returnType == Boolean::class.javaPrimitiveType || m.returnType == Boolean::class.javaObjectType) -> n.substring(2)
            else -> return null
        }
        if (m.returnType == Void.TYPE || n == "getClass") return null
        return decapitalize(base)
    }

    private fun decapitalize(s: String): String =
        if (s.length > 1 && s[0].isUpperCase() && s[1].isUpperCase()) s else s.replaceFirstChar { it.lowercaseChar() }

    private fun declaredField(cls: Class<*>, name: String): Field? {
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.declaredFields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }?.let { return it }
            c = c.superclass
        }
        return null
    }

    private fun isExcluded(cls: Class<*>, name: String, getter: Method?): Boolean =
        getter?.isAnnotationPresent(Exclude::class.java) == true ||
            declaredField(cls, name)?.isAnnotationPresent(Exclude::class.java) == true ||
            cls.methods.any { it.name == "get" + name.replaceFirstChar { c -> c.uppercaseChar() } && it.parameterCount == 0 && it.isAnnotationPresent(Exclude::class.java) }

    private fun isServerTimestamp(cls: Class<*>, name: String, getter: Method): Boolean =
        getter.isAnnotationPresent(ServerTimestamp::class.java) ||
            declaredField(cls, name)?.isAnnotationPresent(ServerTimestamp::class.java) == true

    /** A stored value converted to the given type (a bean, a collection of beans, a number kind, a Date ...). */
    @Suppress("UNCHECKED_CAST")
    fun <T> decode(value: Any?, type: Type): T? = convert(value, type) as T?

    private fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        if (type is WildcardType) return convert(value, type.upperBounds.firstOrNull() ?: Any::class.java)
        if (type is ParameterizedType) {
            val raw = type.rawType as Class<*>
            val args = type.actualTypeArguments
            return when {
                Map::class.java.isAssignableFrom(raw) && value is Map<*, *> ->
                    LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = convert(v, args[1]) } }
                Collection::class.java.isAssignableFrom(raw) && value is Collection<*> -> {
                    val list = value.map { convert(it, args[0]) }
                    if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(list) else ArrayList(list)
                }
                else -> convert(value, raw)
            }
        }
        val cls = type as? Class<*> ?: return value
        return when {
            cls == Any::class.java -> plain(value)
            cls == String::class.java -> value.toString()
            cls == Long::class.javaObjectType || cls == Long::class.javaPrimitiveType -> (value as Number).toLong()
            cls == Int::class.javaObjectType || cls == Int::class.javaPrimitiveType -> (value as Number).toInt()
            cls == Double::class.javaObjectType || cls == Double::class.javaPrimitiveType -> (value as Number).toDouble()
            cls == Float::class.javaObjectType || cls == Float::class.javaPrimitiveType -> (value as Number).toFloat()
            cls == Short::class.javaObjectType || cls == Short::class.javaPrimitiveType -> (value as Number).toShort()
            cls == Boolean::class.javaObjectType || cls == Boolean::class.javaPrimitiveType -> value as Boolean
            cls == Date::class.java -> (value as? Timestamp)?.toDate() ?: value as Date
            cls == Timestamp::class.java -> value as? Timestamp ?: Timestamp(value as Date)
            cls.isEnum -> cls.enumConstants.first { (it as Enum<*>).name == value.toString() }
            cls.isInstance(value) && value !is Map<*, *> -> value
            Map::class.java.isAssignableFrom(cls) || Collection::class.java.isAssignableFrom(cls) -> plain(value)
            value is Map<*, *> -> toBean(value, cls)
            else -> value
        }
    }

    private fun plain(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = plain(v) } }
        is Collection<*> -> ArrayList(value.map { plain(it) })
        else -> value
    }

    fun <T> toBean(map: Map<*, *>, cls: Class<T>): T {
        val ctor = cls.getDeclaredConstructor().apply { isAccessible = true }
        val bean = ctor.newInstance()
        for ((k, v) in map) {
            val name = k.toString()
            val setterName = "set" + name.replaceFirstChar { it.uppercaseChar() }
            if (isExcluded(cls, name, null)) continue
            val setter = cls.methods.firstOrNull { it.name == setterName && it.parameterCount == 1 }
            if (setter != null) {
                setter.invoke(bean, convert(v, setter.genericParameterTypes[0]))
                continue
            }
            // Like Firestore, a property with a getter and no setter is set through its backing field.
            val field = cls.fields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }
                ?: declaredField(cls, name)?.takeIf { cls.methods.any { m -> m.parameterCount == 0 && propertyOfGetter(m) == name } }
                ?: continue
            field.isAccessible = true
            field.set(bean, convert(v, field.genericType))
        }
        return bean
    }
}
