/*
 * Callback for an invite result, with separate success and fail methods that each carry two ints.
 */
package joy;

public interface JoyInviteFriendCallback {
    void success(int first, int second);

    void fail(int first, int second);
}
