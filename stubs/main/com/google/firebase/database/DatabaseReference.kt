// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served
// here): a location in the database's tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Modifier

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>,
) {

    val key: String? get() = path.lastOrNull()

    /**
     * Path segments are not checked here, whereas the real client throws a DatabaseException for
     * keys containing '.', '#', '$', '[' or ']'.
     */
    fun child(pathString: String) = DatabaseReference(database, path + split(pathString))

    /** Replaces what is at this location; null removes it. */
    fun setValue(value: Any?): Task<Void> {
        val converted = convert(value)
        synchronized(database) {
            if (path.isEmpty()) {
                database.root.clear()
                @Suppress("UNCHECKED_CAST")
                (converted as? Map<String, Any?>)?.let { database.root.putAll(it) }
            } else {
                var node: MutableMap<String, Any?> = database.root
                for (segment in path.dropLast(1)) {
                    @Suppress("UNCHECKED_CAST")
                    node = (node[segment] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { node[segment] = it }
                }
                if (converted == null) node.remove(path.last()) else node[path.last()] = converted
            }
        }
        // The task is already complete here; the real client's task completes only once the server
        // has accepted the write.
        return Tasks.forResult(null)
    }

    /** What is stored at this location (maps, lists and plain values), or null. */
    fun getStoredValue(): Any? = synchronized(database) {
        var node: Any? = database.root
        for (segment in path) node = (node as? Map<*, *>)?.get(segment) ?: return null
        node
    }

    override fun toString() = "/" + path.joinToString("/")

    internal companion object {
        fun split(path: String) = path.split('/').filter { it.isNotEmpty() }

        fun convert(value: Any?): Any? = when (value) {
            null, is String, is Boolean, is Long, is Double -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Number -> value.toDouble()
            is Char -> value.toString()
            is Enum<*> -> value.name
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to convert(it.value) }
            is Iterable<*> -> value.map(::convert)
            is Array<*> -> value.map(::convert)
            else -> beanToMap(value)
        }

        /** An object becomes a map of its public getters' values, as the real client maps a bean. */
        private fun beanToMap(bean: Any): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            bean.javaClass.methods
                .filter { it.parameterCount == 0 && !Modifier.isStatic(it.modifiers) && it.declaringClass != Any::class.java }
                .forEach { m ->
                    val name = when {
                        m.name.startsWith("get") && m.name.length > 3 -> m.name.substring(3)
                        m.name.startsWith("is") && m.name.length > 2 && m.returnType == Boolean::class.javaPrimitiveType -> m.name.substring(2)
                        else -> return@forEach
                    }
                    if (m.name == "getClass") return@forEach
                    map[name.replaceFirstChar { it.lowercaseChar() }] = convert(m.invoke(bean))
                }
            return map
        }
    }
}
