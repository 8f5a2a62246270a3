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
        // this must hold only JsonObject values.
        JsonObject left = (JsonObject) leftObj;
        JsonObject right = (JsonObject) rightObj;

        JsonElement leftIndex = left.get("index");
        JsonElement rightIndex = right.get("index");

        // An entry without a usable numeric index keeps 0 and so ties with an explicit index of 0.
        int leftValue = 0;
        if (leftIndex != null && leftIndex instanceof JsonPrimitive) {
            JsonPrimitive primitive = leftIndex.getAsJsonPrimitive();
            if (primitive.isNumber()) leftValue = leftIndex.getAsInt();
        }

        int rightValue = 0;
        if (rightIndex != null && rightIndex instanceof JsonPrimitive) {
            JsonPrimitive primitive = rightIndex.getAsJsonPrimitive();
            if (primitive.isNumber()) rightValue = rightIndex.getAsInt();
        }

        // Compared explicitly rather than by subtracting, so large indexes of opposite sign cannot
        // overflow into the wrong order.
        if(leftValue < rightValue) return -1;
        else if (leftValue == rightValue) return 0;
        else return 1;
    }

}
