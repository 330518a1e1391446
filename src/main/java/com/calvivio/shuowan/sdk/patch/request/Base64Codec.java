/*
 * Converts between bytes and standard Base64 text with '=' padding, and never inserts line breaks
 * into its output. A static initializer fills a 128-entry decode lookup and a 64-entry encode
 * alphabet before either method can run, and nothing here writes to them afterwards. encode walks
 * the input three bytes at a time and pads a one- or two-byte tail. decode first strips spaces,
 * tabs, CR and LF and requires the rest to be a multiple of four characters. It then decodes every
 * quad but the last strictly and treats padding only in the last one. Both methods return null for
 * null input, and decode also returns null for any malformed text.
 */
package com.calvivio.shuowan.sdk.patch.request;

public final class Base64Codec {
   /**
    * Only '=' counts as padding; it has no entry in decodeTable, so isBase64Char rejects it and
    * only isPadding accepts it.
    */
   private static char padding = '=';
   /**
    * Indexed by character code, with -1 marking a character outside the alphabet; 128 entries
    * cover ASCII, and isBase64Char checks that bound before any lookup.
    */
   private static byte[] decodeTable = new byte[128];
   private static char[] encodeTable;

   static {
      // Every slot starts at -1 so that any character not assigned below is invalid.
      int i;
      for(i = 0; i < 128; ++i) {
         decodeTable[i] = -1;
      }

      // ASCII 'A'..'Z' (65..90) map to 0..25, 'a'..'z' (97..122) to 26..51 and '0'..'9' (48..57)
      // to 52..61; the loops run downward, but each assignment is independent of order.
      for(i = 90; i >= 65; --i) {
         decodeTable[i] = (byte)(i - 65);
      }

      for(i = 122; i >= 97; --i) {
         decodeTable[i] = (byte)(i - 97 + 26);
      }

      for(i = 57; i >= 48; --i) {
         decodeTable[i] = (byte)(i - 48 + 52);
      }

      // '+' (43) is 62 and '/' (47) is 63, the standard alphabet rather than the URL-safe one.
      decodeTable[43] = 62;
      decodeTable[47] = 63;
      encodeTable = new char[64];

      for(i = 0; i <= 25; ++i) {
         encodeTable[i] = (char)(i + 65);
      }

      // index walks slots 26..51 while i walks 0..25, so slot 26 gets 'a' and slot 51 gets 'z';
      // count only bounds the loop.
      int index = 26;
      i = 0;

      for(int count = 26; count <= 51; ++count) {
         encodeTable[index] = (char)(i + 97);
         ++index;
         ++i;
      }

      i = 0;

      // Slots 52..61 get '0'..'9'; together with slots 62 and 63 below, encodeTable is the exact
      // inverse of decodeTable.
      for(int digit = 52; digit <= 61; ++digit) {
         encodeTable[digit] = (char)(i + 48);
         ++i;
      }

      encodeTable[62] = (char)43;
      encodeTable[63] = (char)47;
   }

   /**
    * Returns null for null and an empty string for an empty array; output is four characters per
    * started three-byte group, so 4 bytes give 8 characters. Trace: bytes 77, 97, 110 give indexes
    * 19, 22, 5 and 46, which is the text TWFu.
    */
   public static String encode(byte[] data) {
      String result;
      if(data == null) {
         result = null;
      } else {
         int bitLength = data.length * 8;
         if(bitLength == 0) {
            result = "";
         } else {
            // remainder is 0, 8 or 16, the bits left over after the whole three-byte groups, and
            // it picks the tail branch below.
            int remainder = bitLength % 24;
            int groups = bitLength / 24;
            char[] out;
            if(remainder != 0) {
               out = new char[(groups + 1) * 4];
            } else {
               out = new char[groups * 4];
            }

            int dataIndex = 0;
            int outIndex = 0;

            byte b0;
            byte b1;
            byte b2;
            byte low4;
            byte low2;
            byte high6;
            byte mid4;
            byte top2;
            // Each group splits 24 bits into four 6-bit indexes: the top six bits of b0; the low
            // two of b0 with the top four of b1; the low four of b1 with the top two of b2; and
            // the low six of b2.
            for(int group = 0; group < groups; ++group) {
               b0 = data[dataIndex++];
               b1 = data[dataIndex++];
               b2 = data[dataIndex++];
               low4 = (byte)(b1 & 15);
               low2 = (byte)(b0 & 3);
               // Java sign-extends a negative byte before shifting, so the XOR clears bits 6 and 7
               // and the byte cast drops the rest. For b0 = -128, b0 >> 2 is 0xFFFFFFE0, XOR 192
               // leaves 0x20 = 32 in the low byte. mid4 uses 240 and top2 uses 252 the same way.
               if((b0 & -128) == 0) {
                  high6 = (byte)(b0 >> 2);
               } else {
                  high6 = (byte)(b0 >> 2 ^ 192);
               }

               if((b1 & -128) == 0) {
                  mid4 = (byte)(b1 >> 4);
               } else {
                  mid4 = (byte)(b1 >> 4 ^ 240);
               }

               if((b2 & -128) == 0) {
                  top2 = (byte)(b2 >> 6);
               } else {
                  top2 = (byte)(b2 >> 6 ^ 252);
               }

               out[outIndex++] = encodeTable[high6];
               // low2 << 4 fills bits 4-5 and mid4 fills bits 0-3, so the index stays within
               // 0..63.
               out[outIndex++] = encodeTable[mid4 | low2 << 4];
               out[outIndex++] = encodeTable[top2 | low4 << 2];
               // b2 & 63 promotes to int and masks, so a negative b2 still yields 0..63 without
               // the sign handling used above.
               out[outIndex++] = encodeTable[b2 & 63];
            }

            // A single leftover byte makes two characters, its top six bits and its low two bits
            // shifted up, and two '=' complete the quad.
            if(remainder == 8) {
               b0 = data[dataIndex];
               low2 = (byte)(b0 & 3);
               if((b0 & -128) == 0) {
                  high6 = (byte)(b0 >> 2);
               } else {
                  high6 = (byte)(b0 >> 2 ^ 192);
               }

               out[outIndex++] = encodeTable[high6];
               out[outIndex++] = encodeTable[low2 << 4];
               out[outIndex] = padding;
               out[outIndex + 1] = padding;
            } else if(remainder == 16) {
               // Two leftover bytes make three characters, the last holding b1's low four bits
               // shifted up, and one '=' completes the quad.
               b0 = data[dataIndex];
               b1 = data[dataIndex + 1];
               low4 = (byte)(b1 & 15);
               low2 = (byte)(b0 & 3);
               if((b0 & -128) == 0) {
                  high6 = (byte)(b0 >> 2);
               } else {
                  high6 = (byte)(b0 >> 2 ^ 192);
               }

               if((b1 & -128) == 0) {
                  mid4 = (byte)(b1 >> 4);
               } else {
                  mid4 = (byte)(b1 >> 4 ^ 240);
               }

               out[outIndex++] = encodeTable[high6];
               out[outIndex++] = encodeTable[mid4 | low2 << 4];
               out[outIndex] = encodeTable[low4 << 2];
               out[outIndex + 1] = padding;
            }

            result = new String(out);
         }
      }

      return result;
   }

   /**
    * The ch < 128 test must come first so that non-ASCII characters never index past the end of
    * decodeTable.
    */
   private static boolean isBase64Char(char ch) {
      boolean valid;
      if(ch < 128 && decodeTable[ch] != -1) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   private static boolean isPadding(char ch) {
      boolean pad;
      if(ch == padding) {
         pad = true;
      } else {
         pad = false;
      }

      return pad;
   }

   /**
    * Returns an empty array when the text is empty or all whitespace. Returns null when the
    * remaining count is not a multiple of four, or when any character is outside the alphabet or
    * padding is misplaced.
    */
   public static byte[] decode(String text) {
      byte[] result;
      if(text == null) {
         result = null;
      } else {
         char[] chars = text.toCharArray();
         int count;
         if(chars == null) {
            count = 0;
         } else {
            int length = chars.length;
            count = 0;

            // whitespace is dropped by compacting the array in place
            for(int i = 0; i < length; ++i) {
               char ch = chars[i];
               boolean whitespace;
               if(ch == 32 || ch == 13 || ch == 10 || ch == 9) {
                  whitespace = true;
               } else {
                  whitespace = false;
               }

               if(!whitespace) {
                  chars[count++] = chars[i];
               }
            }
         }

         // Counted after whitespace removal, so "TW Fu" is four characters and decodes.
         if(count % 4 != 0) {
            result = null;
         } else {
            int quads = count / 4;
            if(quads == 0) {
               result = new byte[0];
            } else {
               // Sized for full quads; a padded last quad replaces this array with a shorter copy.
               result = new byte[quads * 3];
               int charIndex = 0;
               int outIndex = 0;

               int quad;
               // Every quad but the last must hold four alphabet characters; an '=' here fails
               // isBase64Char and the method returns null.
               for(quad = 0; quad < quads - 1; ++quad) {
                  char c0 = chars[charIndex++];
                  if(!isBase64Char(c0)) {
                     return null;
                  }

                  char c1 = chars[charIndex++];
                  if(!isBase64Char(c1)) {
                     return null;
                  }

                  char c2 = chars[charIndex++];
                  if(!isBase64Char(c2)) {
                     return null;
                  }

                  char c3 = chars[charIndex++];
                  if(!isBase64Char(c3)) {
                     return null;
                  }

                  byte v0 = decodeTable[c0];
                  byte v1 = decodeTable[c1];
                  byte v2 = decodeTable[c2];
                  byte v3 = decodeTable[c3];
                  // Decoded values are 0..63 and never negative, so the right shifts need no sign
                  // handling; the byte casts drop bits shifted above bit 7.
                  result[outIndex++] = (byte)(v0 << 2 | v1 >> 4);
                  result[outIndex++] = (byte)((v1 & 15) << 4 | v2 >> 2 & 15);
                  result[outIndex++] = (byte)(v2 << 6 | v3);
               }

               // the last quad may end with padding
               char c0 = chars[charIndex++];
               if(!isBase64Char(c0)) {
                  return null;
               }

               char c1 = chars[charIndex++];
               if(!isBase64Char(c1)) {
                  return null;
               }

               byte v0 = decodeTable[c0];
               byte v1 = decodeTable[c1];
               // c2 and c3 are read without advancing. At this point quad equals quads - 1 and
               // outIndex equals quad * 3, the offset of the last quad's bytes.
               char c2 = chars[charIndex];
               char c3 = chars[charIndex + 1];
               if(isBase64Char(c2) && isBase64Char(c3)) {
                  byte v2 = decodeTable[c2];
                  byte v3 = decodeTable[c3];
                  result[outIndex] = (byte)(v0 << 2 | v1 >> 4);
                  result[outIndex + 1] = (byte)((v1 & 15) << 4 | v2 >> 2 & 15);
                  result[outIndex + 2] = (byte)(v3 | v2 << 6);
               } else if(isPadding(c2) && isPadding(c3)) {
                  // With two '=' only one byte is encoded, so v1's low four bits must be zero.
                  // Example: TQ== gives v0 = 19, v1 = 16, 16 & 15 = 0, and one byte 19 << 2 | 1 =
                  // 77.
                  if((v1 & 15) != 0) {
                     result = null;
                  } else {
                     // Length quad * 3 + 1 keeps the bytes of every full quad and adds the single
                     // tail byte at outIndex.
                     byte[] trimmed = new byte[quad * 3 + 1];
                     System.arraycopy(result, 0, trimmed, 0, quad * 3);
                     trimmed[outIndex] = (byte)(v0 << 2 | v1 >> 4);
                     result = trimmed;
                  }
               } else if(!isPadding(c2) && isPadding(c3)) {
                  byte v2 = decodeTable[c2];
                  // With one '=' the low two bits of v2 are unused and must be zero; TWE= gives v2
                  // = 4 and the bytes 77 and 97.
                  if((v2 & 3) != 0) {
                     result = null;
                  } else {
                     byte[] trimmed = new byte[quad * 3 + 2];
                     System.arraycopy(result, 0, trimmed, 0, quad * 3);
                     trimmed[outIndex] = (byte)(v0 << 2 | v1 >> 4);
                     trimmed[outIndex + 1] = (byte)((v1 & 15) << 4 | v2 >> 2 & 15);
                     result = trimmed;
                  }
               } else {
                  // Any other mix, such as '=' followed by a letter or a character outside the
                  // alphabet, makes the whole input invalid.
                  result = null;
               }
            }
         }
      }

      return result;
   }
}
