/*
 * Keeps either a multimap of names to string lists or an identity set in one untyped field, and
 * forwards affordance events to that same field. Adds go through getOrPutValues, which calls the
 * onNameAdded hook for each new name, and through onValueAdded for each value. updateSet signals
 * when the set goes from empty to non-empty and back.
 */
package app.values

import android.os.Bundle

import app.strings.StringValues
import app.strings.StringValuesSource
import app.strings.ValueMap

import java.util.Collections
import java.util.IdentityHashMap

// [map] is a name-to-values map, an identity set, or a delegate listener, depending on how the instance is used.
abstract class ValueMultiMap(val map: Any) : AffordanceEventListener, StringValues {

  // Kind 3 is backed by an identity set, every other kind by a [ValueMap].
  constructor(kind: Int) : this(
    map = when (kind) {
      // With an identity set, two equal but distinct objects count as separate entries.
      3 -> Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
      else -> ValueMap()
    },
  )

  override fun entries(): Set<Map.Entry<String, List<String>>> {
    // The entry set can't be changed through this view, but the value lists inside it are the live
    // mutable lists.
    return Collections.unmodifiableSet(values.entries)
  }

  private val values: MutableMap<String, MutableList<String>>
    get() {
      @Suppress("UNCHECKED_CAST")
      return map as MutableMap<String, MutableList<String>>
    }

  private val set: MutableSet<Any?>
    get() {
      @Suppress("UNCHECKED_CAST")
      return map as MutableSet<Any?>
    }

  override val isReadOnly: Boolean
    get() = true

  /**
   * getOrPutValues runs first, so a new name fires onNameAdded even when values is empty.
   */
  override fun appendAll(name: String, values: Iterable<String>) {
    val list = getOrPutValues(name)
    for (value in values) {
      onValueAdded(value)
    }
    // values is walked twice, once for the hooks and once here, so it must be an Iterable that can
    // be iterated again.
    list.addAll(values)
  }

  override fun clear() = values.clear()

  override fun names(): Set<String> = values.keys

  override fun contains(name: String) = name in values

  override fun get(name: String) = values[name]

  open fun add(name: String, value: String) {
    onValueAdded(value)
    getOrPutValues(name).add(value)
  }

  open fun appendTo(stringValues: StringValuesSource) {
    stringValues.forEach { name, values -> appendAll(name, values) }
  }

  override val isEmpty: Boolean
    get() = values.isEmpty()

  open fun getOrPutValues(name: String): MutableList<String> {
    // getOrPut builds the list and fires onNameAdded only when the name is missing; later adds
    // reuse that list.
    return values.getOrPut(name) {
      ArrayList<String>().also { onNameAdded(name) }
    }
  }

  open fun getFirst(name: String): String? = get(name)?.firstOrNull()

  open fun onValueAdded(value: String) {
  }

  open fun onNameAdded(name: String) {
  }

  abstract fun onFirstEntryAdded()

  abstract fun onLastEntryRemoved()

  /**
   * onFirstEntryAdded fires when an add starts from an empty set. onLastEntryRemoved fires only if
   * a remove actually succeeded and the size was 1: removing y from {x} returns false, so no
   * callback runs.
   */
  open fun updateSet(value: Any?, add: Boolean) {
    val oldSize = set.size
    if (add) {
      set.add(value)
      if (oldSize == 0) onFirstEntryAdded()
    } else if (set.remove(value) && oldSize == 1) {
      onLastEntryRemoved()
    }
  }

  /**
   * These callbacks cast map to AffordanceEventListener, so they work only when the instance was
   * built with such a listener.
   */
  override fun onDismissed(bundle: Bundle?) {
    (map as AffordanceEventListener).onDismissed(bundle)
  }

  override fun onError(bundle: Bundle?) {
    (map as AffordanceEventListener).onError(bundle)
  }

  override fun onShown(bundle: Bundle?) {
    (map as AffordanceEventListener).onShown(bundle)
  }
}
