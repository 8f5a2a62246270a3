package io.calvaza.android.sorting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;

// Orders JSON objects by their numeric "index" member; a missing or non-numeric index counts as 0.
public final class IndexComparator implements Comparator {

    @Override
    public final int compare(Object leftObj, Object rightObj) {
        // The casts throw ClassCastException if either element is not a JsonObject, so a list sorted with
        // this must hold only l values.
        JsonObject left = (JsonObject) leftObj;
        JsonObject right = (JsonObject) rightObj;

        JsonElement isn = left.get("index");
        JsonElement jsn = right.get("index");

        // An entry without a usable numeric index keeps 0 and so ties with an explicit index of 0.
        int i = 0;
        if (isn != null && isn instanceof JsonPrimitive) {
            JsonPrimitive primitive = isn.getAsJsonPrimitive();
            if (primitive.isNumber()) i = isn.getAsInt();
        }

        int j = 0;
        if (jsn != null && jsn instanceof JsonPrimitive) {
            JsonPrimitive primitive = jsn.getAsJsonPrimitive();
            if (primitive.isNumber()) j = jsn.getAsInt();
        }

        // Compared explicitly rather than by subtracting, so large indexes of opposite sign cannot
        // overflow into the wrong order.
        if(i < j) return -1;
        else if (i == j) return 0;
        else return 1;
    }

}
