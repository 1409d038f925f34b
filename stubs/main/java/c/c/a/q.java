package c.c.a;

/**
 * Stand-in for an obfuscated download library's request priority.
 */
public enum q {
    HIGH
}
