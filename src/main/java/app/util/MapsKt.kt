/*
 * Map helpers that return compact read-only maps for zero or one entry and insertion-ordered
 * LinkedHashMaps otherwise. The Suppress annotation lets this file call toSingletonMap and
 * mapCapacity, which it does not declare.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()
fun <K, V> toMap(map: Map<K, V>): Map<K, V> = when (map.size) {
    0 -> emptyMap()
    1 -> map.toSingletonMap()
    else -> map.toMutableMap()
}

fun <K, V> Map<K, V>.plus(pair: Pair<K, V>): Map<K, V> {
    // On an empty receiver this yields a one-entry map; otherwise it returns a copy with the pair
    // added, replacing any value for that key.
    if (this.isEmpty()) return mapOf(pair)
    return toMutableMap().apply { put(pair.first, pair.second) }
}

fun <K, V> MutableMap<in K, in V>.putAll(pairs: Iterable<Pair<K, V>>) {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> {
    if (this is Collection) {
        return when (size) {
            0 -> emptyMap()
            1 -> mapOf(if (this is List) this[0] else iterator().next())
            else -> this.toMap(LinkedHashMap<K, V>(mapCapacity(size)))
        }
    }
    // When the size is unknown, pairs are collected into a LinkedHashMap, with later keys
    // overwriting earlier ones, and the result is then shrunk by optimizeReadOnlyMap.
    return this.toMap(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
}

fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMap(destination: M): M {
    destination.putAll(this)
    return destination
}

// Replaces empty and single-entry maps with compact read-only forms.
fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> toSingletonMap()
    else -> this
}

fun <K, V> Map<K, V>.toMutableMap(): MutableMap<K, V> = LinkedHashMap(this)
