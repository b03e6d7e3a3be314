/*
 * Collects view model classes with their creation lambdas in order, and build() passes every
 * collected entry to one InitializerFactory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelInitializers {

    private val initializers: ArrayList<InitializerEntry<*>> = arrayListOf()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        initializers += InitializerEntry(clazz.java, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        return InitializerFactory(*initializers.toTypedArray())
    }
}
