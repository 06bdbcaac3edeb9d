/*
 * Stand-in for the privacy-sandbox library's measurement web trigger request (that library is not
 * brought in here). The request is only handed on to the measurement manager.
 */
package b0;

public final class f_2 {
}
