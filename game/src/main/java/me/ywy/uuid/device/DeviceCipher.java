package me.ywy.uuid.device;

import me.ywy.uuid.lib.util.Base64Codec;
import me.ywy.uuid.lib.util.Crypt;
import me.ywy.uuid.lib.util.StringCheck;

public class DeviceCipher {

    private String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

    public DeviceCipher() {

        // the working key is the Base64 form of the seed string
        this.key = Base64Codec.encodeToString(this.key.getBytes(), 0);
    }

    public String encrypt(String plantText) {

        return Crypt.crypt(this.key, plantText);
    }

    public String decrypt(String deStr) {

        // the same transform is applied in both directions; its output is Base64 here
        String decodeStr = Crypt.crypt(this.key, deStr);

        if (!StringCheck.isEmpty(decodeStr)) {

            try {
                return new String(Base64Codec.decode(decodeStr, 0));
            } catch (IllegalArgumentException e) {
            }
        }

        return null;
    }
}
