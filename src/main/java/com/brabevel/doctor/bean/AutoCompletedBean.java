/*
 * Mirrors the nested JSON of the autocomplete reply, three levels down to the lists of words,
 * extra words and merchants. Any level can be null when the reply leaves it out, so readers must
 * check data and autoComplateResult before reaching the lists. Only words and extWords have
 * setters, so a caller can replace those two lists after parsing.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of search.autoComplete: the completed words (each with its result count and extra tags),
 * the extra words and the merchants that match what was typed.
 */
public class AutoCompletedBean extends BaseBean {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        public AutoComplateResultEntity autoComplateResult;

        public AutoComplateResultEntity getAutoComplateResult() {
            return autoComplateResult;
        }

        public static class AutoComplateResultEntity implements Serializable {
            /**
             * No initial value, so this is null rather than empty when the reply has no merchants.
             */
            public List<MerchantBean> merchantBeans;
            public List<WordsEntity> words;
            public List<ExtWords> extWords;

            public List<MerchantBean> getMerchantBeans() {
                return merchantBeans;
            }

            public List<WordsEntity> getWords() {
                return words;
            }

            public void setWords(List<WordsEntity> words) {
                this.words = words;
            }

            public List<ExtWords> getExtWords() {
                return extWords;
            }

            public void setExtWords(List<ExtWords> extWords) {
                this.extWords = extWords;
            }

            public static class WordsEntity implements Serializable {
                public String word;
                /**
                 * The number of results for the word; 0 when the reply leaves it out.
                 */
                public int count;
                /**
                 * The extra tags of the word; null when absent.
                 */
                public List<String> ext;

                /**
                 * The public no-arg constructor lets code build a word by hand and fill it through
                 * the setters.
                 */
                public WordsEntity() {
                }

                public String getWord() {
                    return word;
                }

                public void setWord(String word) {
                    this.word = word;
                }

                public int getCount() {
                    return count;
                }

                public List<String> getExt() {
                    return ext;
                }

                public void setExt(List<String> ext) {
                    this.ext = ext;
                }
            }

            /**
             * The same shape as WordsEntity, but without a count.
             */
            public static class ExtWords implements Serializable {
                public String word;
                public List<String> ext;

                public String getWord() {
                    return word;
                }

                public List<String> getExt() {
                    return ext;
                }
            }

            public static class MerchantBean implements Serializable {
                /**
                 * Kept as text, exactly as the reply gives it.
                 */
                public String merchantIndex;
                public String merchantLogo;
                public String merchantName;

                public String getMerchantIndex() {
                    return merchantIndex;
                }

                public String getMerchantLogo() {
                    return merchantLogo;
                }

                public String getMerchantName() {
                    return merchantName;
                }
            }
        }
    }
}
