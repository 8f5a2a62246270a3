/*
 * Wraps a Rhino interpreter behind the ScriptEngine interface: it loads script sources, exposes
 * Java transformers as script functions, and evaluates expressions. loadScript, registerFunction
 * and evaluate queue a Task with execute and return at once. isDefined and evaluateForResult
 * submit a Task and block on its Future. Every task reads and writes the same scope, so a query
 * sees whatever the tasks queued before it left there, including loaded scripts and registered
 * functions.
 */
package io.calvaza.android.rulesengine.engine.jscore;

import android.util.Log;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import io.calvaza.android.rulesengine.ScriptEngine;
import io.calvaza.android.rulesengine.Transformer;
import io.calvaza.android.rulesengine.platform.storage.RawResourceReader;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Runs the scripts on Rhino, in interpreted mode, in one global scope. Every call is a task on the
 * given executor, so with a single worker thread scripts run one at a time in call order. The
 * queries wait for their task; they must not be called from that worker thread.
 */
public final class JsScriptEngine implements ScriptEngine {

    private static final String TAG = JsScriptEngine.class.getSimpleName();

    private final ExecutorService executor;
    private final RawResourceReader scriptReader;
    /** Created by the first task and only touched on the worker thread. */
    private Scriptable scope;

    public JsScriptEngine(ExecutorService executor, RawResourceReader scriptReader) {
        this.executor = executor;
        this.scriptReader = scriptReader;
    }

    @Override
    public void loadScript(final String name) {
        executor.execute(new Task(name) {
            @Override
            Object run(Context context) {
                return context.evaluateString(scope, scriptReader.convert(name), name, 1, null);
            }
        });
    }

    @Override
    public void registerFunction(final String functionName, final Transformer<String, String> function) {
        executor.execute(new Task(functionName) {
            @Override
            Object run(Context context) {
                // Defines a global script function that passes its first argument, converted to a
                // string, to the transformer and returns the transformer's string. With no
                // argument the transformer gets null, and any extra arguments are ignored.
                ScriptableObject.putProperty(scope, functionName, new BaseFunction() {
                    @Override
                    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                        return function.transform(args.length > 0 ? Context.toString(args[0]) : null);
                    }
                });
                return null;
            }
        });
    }

    @Override
    public void evaluate(final String expression) {
        executor.execute(new Task(expression) {
            @Override
            Object run(Context context) {
                return context.evaluateString(scope, expression, "evaluate", 1, null);
            }
        });
    }

    @Override
    public boolean isDefined(final String varName) {
        // Boolean.TRUE.equals treats a null result from a failed task as not defined.
        return Boolean.TRUE.equals(waitFor(new Task(varName) {
            @Override
            Object run(Context context) {
                // hasProperty also searches the scope's prototype chain, so standard built-ins
                // count as defined.
                return ScriptableObject.hasProperty(scope, varName);
            }
        }));
    }

    /**
     * Evaluates the expression and gives its value as a string, or null for null, undefined or a
     * script error.
     */
    @Override
    public String evaluateForResult(final String expression) {
        Object result = waitFor(new Task(expression) {
            @Override
            Object run(Context context) {
                return context.evaluateString(scope, expression, "evaluateForResult", 1, null);
            }
        });
        // Context.toString applies script conversion; for example, a script true becomes "true"
        // and the number 3 becomes "3".
        return result == null || result instanceof Undefined ? null : Context.toString(result);
    }

    private Object waitFor(Task task) {
        try {
            // Task is both a Runnable and a Callable, so the cast selects submit(Callable), and
            // the Future then yields the script's value.
            return executor.submit((Callable<Object>) task).get();
        } catch (Exception e) {
            // Script errors are already turned into null inside Task.call, so this catches
            // interruption, rejection by the executor, or an Error thrown by the task.
            Log.e(TAG, "Script query failed: " + task.source, e);
            return null;
        }
    }

    /**
     * Enters a Rhino context on the worker thread; a script error is logged and gives null, so the
     * next task still runs.
     */
    private abstract class Task implements Runnable, Callable<Object> {

        /**
         * Used only in log messages: the script name, function name or expression.
         */
        final String source;

        Task(String source) {
            this.source = source;
        }

        abstract Object run(Context context);

        @Override
        public final Object call() {
            // Rhino binds a Context to the current thread, so this enter and the exit in finally
            // must pair up on the worker thread.
            Context context = Context.enter();
            try {
                // Level -1 makes Rhino interpret the scripts instead of compiling them to JVM
                // bytecode, which the Android runtime cannot load.
                context.setOptimizationLevel(-1);
                // Created lazily on the first task so that the scope is only ever touched on the
                // worker; initStandardObjects adds built-ins such as Object, Array and Math.
                if (scope == null) {
                    scope = context.initStandardObjects();
                }
                return run(context);
            } catch (RuntimeException e) {
                Log.e(TAG, "Script failed: " + source, e);
                return null;
            } finally {
                Context.exit();
            }
        }

        @Override
        public final void run() {
            // Lets execute() run the same body; the returned value is dropped.
            call();
        }
    }
}
