// Stand-in for the offer-wall ad SDK's StringUtils: the one string check its pages use.
package offers.wheel;

class StringUtils {

    /** True for null or "". */
    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
