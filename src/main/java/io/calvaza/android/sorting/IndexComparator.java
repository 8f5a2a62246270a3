package io.calvaza.android.sorting;

import com.google.a.i;
import com.google.a.l;
import com.google.a.n;

import java.util.Comparator;

// Orders JSON objects by their numeric "index" member; a missing or non-numeric index counts as 0.
public final class IndexComparator implements Comparator {

    @Override
    public final int compare(Object leftObj, Object rightObj) {
        // The casts throw ClassCastException if either element is not an l, so a list sorted with
        // this must hold only l values.
        l left = (l) leftObj;
        l right = (l) rightObj;

        i isn = left.a("index");
        i jsn = right.a("index");

        // An entry without a usable numeric index keeps 0 and so ties with an explicit index of 0.
        int i = 0;
        if (isn != null && isn instanceof n) {
            n primitive = isn.i();
            if (primitive.a instanceof Number) i = isn.e();
        }

        int j = 0;
        if (jsn != null && jsn instanceof n) {
            n primitive = jsn.i();
            if (primitive.a instanceof Number) j = jsn.e();
        }

        // Compared explicitly rather than by subtracting, so large indexes of opposite sign cannot
        // overflow into the wrong order.
        if(i < j) return -1;
        else if (i == j) return 0;
        else return 1;
    }

}
