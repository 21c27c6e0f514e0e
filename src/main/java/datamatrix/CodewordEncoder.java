package datamatrix;

import encodation.ModeSelector;
import encoders.TripletEncoder;

public final class CodewordEncoder extends TripletEncoder {
    // 0 selects the mode-2 character table, any other value the mode-3 table
    public final int kind;

    public CodewordEncoder(int kind) {
        super(22);
        this.kind = kind;
    }

    @Override
    public void encode(EncoderContext encoderContext) {
        switch (this.kind) {
            case 1: {
                StringBuilder sb = new StringBuilder();
                while (encoderContext.hasMore()) {
                    char charAt = encoderContext.getCurrentChar();
                    encoderContext.position++;
                    encodeChar(charAt, sb);
                    if (sb.length() % 3 == 0) {
                        TripletEncoder.writeNextTriplet(encoderContext, sb);
                        if (ModeSelector.lookAhead(encoderContext.message, encoderContext.position, 3) != 3) {
                            encoderContext.newEncodation = 0;
                            break;
                        }
                    }
                }
                handleEnd(encoderContext, sb);
                return;
            }

            default: {
                super.encode(encoderContext);
            }
        }
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        switch (this.kind) {
            case 0: {
                int i = 1;
                if (c == ' ') {
                    sb.append('\u0003');
                } else if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 44));
                } else if (c >= 'a' && c <= 'z') {
                    sb.append((char) (c - 83));
                } else {
                    if (c < ' ') {
                        sb.append('\u0000');
                        sb.append(c);
                    } else if (c >= '!' && c <= '/') {
                        sb.append('\u0001');
                        sb.append((char) (c - '!'));
                    } else if (c >= ':' && c <= '@') {
                        sb.append('\u0001');
                        sb.append((char) (c - '+'));
                    } else if (c >= '[' && c <= '_') {
                        sb.append('\u0001');
                        sb.append((char) (c - 'E'));
                    } else if (c == '`') {
                        sb.append('\u0002');
                        sb.append((char) (c - '`'));
                    } else if (c >= 'A' && c <= 'Z') {
                        sb.append('\u0002');
                        sb.append((char) (c - '@'));
                    } else if (c < '{' || c > '\u007f') {
                        // characters above 127 are shifted down and prefixed
                        sb.append("\u0001\u001e");
                        return 2 + encodeChar((char) (c - '\u0080'), sb);
                    } else {
                        sb.append('\u0002');
                        sb.append((char) (c - '`'));
                    }
                    i = 2;
                }
                return i;
            }

            default: {
                if (c == '\r') {
                    sb.append('\u0000');
                } else if (c == '*') {
                    sb.append('\u0001');
                } else if (c == '>') {
                    sb.append('\u0002');
                } else if (c == ' ') {
                    sb.append('\u0003');
                } else if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 44));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - '3'));
                } else {
                    ModeSelector.illegalCharacter(c);
                    throw null;
                }
                return 1;
            }
        }
    }

    @Override
    public final int getEncodingMode() {
        switch (this.kind) {
            case 0: {
                return 2;
            }

            default: {
                return 3;
            }
        }
    }

    @Override
    public void handleEnd(EncoderContext encoderContext, StringBuilder sb) {
        switch (this.kind) {
            case 1: {
                StringBuilder sb2 = encoderContext.codewords;
                int length = sb2.length();
                encoderContext.updateSymbolInfo(length);
                int i = encoderContext.symbolInfo.dataCapacity - length;
                int remainingCharacters = sb.length();
                encoderContext.position -= remainingCharacters;
                String str = encoderContext.message;
                if (str.length() - encoderContext.skipAtEnd - encoderContext.position > 1 || i > 1 || ((str.length() - encoderContext.skipAtEnd) - encoderContext.position) != i) {
                    encoderContext.writeChar((char) 254);
                }
                if (encoderContext.newEncodation < 0) {
                    encoderContext.newEncodation = 0;
                }
                return;
            }

            default: {
                super.handleEnd(encoderContext, sb);
            }
        }
    }
}
