/*
 * Script runtime contract: load scripts by name, register string-to-string callbacks, evaluate
 * expressions and check defined variables.
 */
package io.calvaza.android.rulesengine;

public interface ScriptEngine {

    void loadScript(String name);

    void registerFunction(String functionName, Transformer<String, String> function);

    void evaluate(String expression);

    boolean isDefined(String varName);

    String evaluateForResult(String expression);

}
