// Stand-in for jaeger's StatusBarUtil (not served here): StatusBarUtil under its one-letter name.
package com.jaeger.library;

public class a extends StatusBarUtil {
}
