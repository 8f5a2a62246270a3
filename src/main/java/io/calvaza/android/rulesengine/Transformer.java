/*
 * Single-method function from one input type to one output type.
 */
package io.calvaza.android.rulesengine;

public interface Transformer<I, O> {

    O transform(I input);

}
