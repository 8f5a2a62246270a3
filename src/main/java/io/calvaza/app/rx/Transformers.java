package io.calvaza.app.rx;

import c.c_2;

import java.util.List;

public interface Transformers {

    <T> c_2.c_3<T, T> applySchedulers();

    <T> c_2.c_3<List<T>, List<T>> applyListSchedulers();

}
