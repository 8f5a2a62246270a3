package io.calvaza.app.factory;

/**
 * An empty final class; no fields, constructors or methods are declared.
 */
public final class Suppliers {
}
