/*
 * Package-private holder of an int type fixed at construction.
 */
package consent;

final class Lock {
    final int type;

    Lock(int type) {
        this.type = type;
    }
}
