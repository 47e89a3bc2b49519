/*
 * Adapts several function types to a LiveData Observer so a lambda-like object can be registered
 * and later matched again. Each constructor stores the function with an integer kind, and every
 * override switches on that kind to cast the function back to its type. Because it also implements
 * FunctionAdapter, equality and hashing go through the wrapped function rather than the wrapper.
 * Two separately built observers around the same function therefore compare equal, which lets a
 * fresh wrapper match an observer that was registered earlier.
 */
package app.ui.callbacks

import app.callbacks2.CallbackDispatcher
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver : Observer<Any?>, FunctionAdapter {
    // Selects which wrapped function type is held in [function]
    val kind: Int
    /**
     * Held as a Function1 and cast back to its real type on each call, using kind to choose the
     * cast.
     */
    val function: Function1<*, *>

    constructor(function: CallbackDispatcher) {
        kind = 0
        this.function = function
    }

    /**
     * The extra parameters are never read. Only their types choose which overload runs, and so
     * which kind is stored: one Byte gives 2, two Bytes give 8, and a Byte plus a Boolean gives 7.
     */
    constructor(function: CallbackDispatcher, tag: Byte) {
        kind = 2
        this.function = function
    }

    constructor(function: CallbackDispatcher, tag1: Byte, tag2: Byte) {
        kind = 8
        this.function = function
    }

    constructor(function: CallbackDispatcher, tag: Byte, flag: Boolean) {
        kind = 7
        this.function = function
    }

    constructor(function: CallbackDispatcher, marker: Char) {
        kind = 3
        this.function = function
    }

    constructor(function: CallbackDispatcher, marker: Int) {
        kind = 4
        this.function = function
    }

    constructor(function: CallbackDispatcher, marker: Short) {
        kind = 6
        this.function = function
    }

    /**
     * An ActionFunction1 gets kind 5, or 9 when a Byte is also passed.
     */
    constructor(function: ActionFunction1) {
        kind = 5
        this.function = function
    }

    constructor(function: ActionFunction1, tag: Byte) {
        kind = 9
        this.function = function
    }

    /**
     * HomeFragmentCallback is the only type stored under kind 1.
     */
    constructor(function: HomeFragmentCallback) {
        kind = 1
        this.function = function
    }

    /**
     * Passes the emitted value, which may be null, straight to the wrapped function. Since the
     * constructors only set kinds 0 to 9, the else branch is reached only for kind 9.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (function as CallbackDispatcher).invoke(t)
            1 -> (function as HomeFragmentCallback).invoke(t)
            2 -> (function as CallbackDispatcher).invoke(t)
            3 -> (function as CallbackDispatcher).invoke(t)
            4 -> (function as CallbackDispatcher).invoke(t)
            5 -> (function as ActionFunction1).invoke(t)
            6 -> (function as CallbackDispatcher).invoke(t)
            7 -> (function as CallbackDispatcher).invoke(t)
            8 -> (function as CallbackDispatcher).invoke(t)
            else -> (function as ActionFunction1).invoke(t)
        }
    }

    /**
     * Ignores kind and the other object's class. Any Observer that is also a FunctionAdapter is
     * equal when its delegate equals this function, so wrappers of the same CallbackDispatcher
     * built with different kinds compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as CallbackDispatcher) == other.getFunctionDelegate()
            1 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as HomeFragmentCallback) == other.getFunctionDelegate()
            2 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as CallbackDispatcher) == other.getFunctionDelegate()
            3 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as CallbackDispatcher) == other.getFunctionDelegate()
            4 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as CallbackDispatcher) == other.getFunctionDelegate()
            5 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as ActionFunction1) == other.getFunctionDelegate()
            6 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as CallbackDispatcher) == other.getFunctionDelegate()
            7 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as CallbackDispatcher) == other.getFunctionDelegate()
            8 -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as CallbackDispatcher) == other.getFunctionDelegate()
            else -> if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else (function as ActionFunction1) == other.getFunctionDelegate()
        }
    }

    /**
     * Returns the stored function itself, which is what another adapter's equals compares against.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> function as CallbackDispatcher
            1 -> function as HomeFragmentCallback
            2 -> function as CallbackDispatcher
            3 -> function as CallbackDispatcher
            4 -> function as CallbackDispatcher
            5 -> function as ActionFunction1
            6 -> function as CallbackDispatcher
            7 -> function as CallbackDispatcher
            8 -> function as CallbackDispatcher
            else -> function as ActionFunction1
        }
    }

    /**
     * Uses the wrapped function's hash, matching equals, which compares only the function.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> (function as CallbackDispatcher).hashCode()
            1 -> (function as HomeFragmentCallback).hashCode()
            2 -> (function as CallbackDispatcher).hashCode()
            3 -> (function as CallbackDispatcher).hashCode()
            4 -> (function as CallbackDispatcher).hashCode()
            5 -> (function as ActionFunction1).hashCode()
            6 -> (function as CallbackDispatcher).hashCode()
            7 -> (function as CallbackDispatcher).hashCode()
            8 -> (function as CallbackDispatcher).hashCode()
            else -> (function as ActionFunction1).hashCode()
        }
    }

}
