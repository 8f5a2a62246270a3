package io.calvaza.app.view;

import java.util.List;

public interface TagView {

    void setTags(List<String> names);

    void addTag(String name);

}
