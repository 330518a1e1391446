/*
 * Overrides u.a for an object of type a. If it is an h, the call goes to its o() method. Otherwise
 * it reads the int state held in field i, or gets it from access$2900 when i is 0. It then
 * replaces 13, 12 and 14 with 9, 8 and 10. Any other state ends in an IllegalStateException whose
 * message is built from the four strings in z and from values read off the argument. The static
 * block fills z once, when the class loads.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b
extends u {
    private static final String[] z;

    // Decodes the obfuscated string constants.
    static {
        // The four slots are filled in order 0, 1, 2, 3; next moves from -1 to 0, 1, 2, and z is
        // assigned only after the last slot is written.
        String[] decoded = new String[4];
        int next = -1;
        String encoded = "";
        int index = 0;
        strings: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int done;
            // done picks the step: 0 XORs the character at pos, 1 checks whether pos has reached
            // the end, and the outer loop switches between them so that each character is XORed
            // exactly once.
            if (length == 1) {
                pos = 0;
                done = 0;
            } else {
                pos = 0;
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    int key = pos;
                    while (true) {
                        char ch = chars[pos];
                        int mask;
                        // The mask depends on the position modulo 5, so characters five places
                        // apart share a mask.
                        switch (key % 5) {
                            case 0: {
                                mask = 27;
                                break;
                            }
                            case 1: {
                                mask = 32;
                                break;
                            }
                            case 2: {
                                mask = 76;
                                break;
                            }
                            case 3: {
                                mask = 35;
                                break;
                            }
                            default: {
                                mask = 44;
                                break;
                            }
                        }
                        chars[pos] = (char) (mask ^ ch);
                        pos = key + 1;
                        if (length != 0) {
                            break;
                        }
                        key = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Each case stores the finished string, moves index to the next slot and loads
                    // the next input; case 2 writes the last slot and leaves the labelled loop.
                    switch (next) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue strings;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue strings;
                        case 2:
                            decoded[index] = value;
                            z = decoded;
                            break strings;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue strings;
                    }
                }
                done = 0;
            }
        }
    }

    @Override
    public final void a(a a2) {
        if (a2 instanceof h) {
            ((h)a2).o();
            return;
        }
        // A zero in i means no state is stored yet, so the value comes from access$2900 instead.
        int n2 = a2.i == 0 ? a.access$2900(a2) : a2.i;
        // For example, if i is 0 and access$2900 returns 12, i becomes 8 and the method returns
        // without throwing.
        if (n2 == 13) {
            a2.i = 9;
            return;
        }
        if (n2 == 12) {
            a2.i = 8;
            return;
        }
        if (n2 == 14) {
            a2.i = 10;
            return;
        }
        // The message puts z[2], z[0], z[1] and z[3] between a2.f(), access$3000(a2), a2.u() and
        // a2.q(), in that order.
        throw new IllegalStateException(new StringBuilder(z[2]).append(a2.f()).append(z[0]).append(a.access$3000(a2)).append(z[1]).append(a2.u()).append(z[3]).append(a2.q()).toString());
    }
}
