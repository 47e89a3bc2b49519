package app.config;

import flows.Flow;
import coroutineimpl.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Provides data asynchronously: execute takes a function and a continuation,
 * getData returns the data as a flow.
 */
public interface DataProvider {
    /**
     * The continuation is passed explicitly by the caller.
     */
    Object execute(Function2 function2, ContinuationImpl continuation2);

    Flow getData();
}
