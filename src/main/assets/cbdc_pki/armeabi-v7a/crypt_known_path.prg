Placeholder for the native module crypt_known_path; its work is done by stubs/pkilib.
