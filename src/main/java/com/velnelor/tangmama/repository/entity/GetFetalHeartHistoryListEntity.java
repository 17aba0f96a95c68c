package com.velnelor.tangmama.repository.entity;

import java.util.List;

/**
 * Reply of getFetalHeartHistoryList (DataRepository.fetchFetalHeartHistory): the user's WTX
 * monitoring records, newest first.
 */
public class GetFetalHeartHistoryListEntity {
    private List<Record> list;

    public List<Record> getList() {
        return list;
    }
}
